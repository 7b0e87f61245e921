/*
 * Supplies a view pager with the distance calculator's pages: getItem builds a map page, a
 * map-type page or a history page by position, and getPageTitle takes the tab label at the same
 * index from titles. How many of the three pages show comes from count, not from the array length.
 */
package app.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.distance.DistanceCalHistoryFragment;
import app.distance.DistanceMapFragment;
import app.distance.MapTypeFragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

/*
 * DistanceCalculator viewpager for Distance calculator
 **/
public final class DistancePagerAdapter extends FragmentPagerAdapter {

    /**
     * Order must match getItem: the title at index i labels the fragment returned for position i.
     */
    public final String[] titles = new String[]{
            "Home",
            "Map View",
            "Saved Maps"
    };
    /**
     * getCount reads this on every call, so the pager shows the first count pages. For example,
     * count 2 gives only the first two titles and the first two fragments.
     */
    public int count;

    /**
     * count should be at most 3; titles and getItem only handle positions 0 to 2.
     */
    public DistancePagerAdapter(Context context, FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position of 3 or more throws ArrayIndexOutOfBoundsException, because the array has
        // three entries.
        return this.titles[position];
    }

    /**
     * A new fragment is made on every call; any position above 2 throws IllegalStateException.
     */
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when it has no fragment stored for that
        // position, so a page's fragment is reused once it has been made.
        switch (position) {
            case 0:
                return new DistanceMapFragment();

            case 1:
                return new MapTypeFragment();

            case 2:
                return new DistanceCalHistoryFragment();

            default:

                throw new IllegalStateException("position " + position + " is invalid for this viewpager");
        }
    }
}

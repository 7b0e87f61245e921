/*
 * Supplies the area calculator's pager. getCount returns the count given to the constructor,
 * getPageTitle reads titles by position, and getItem builds the fragment for that position.
 * Position 0 is AreaMeasureFragment, 1 is MapTypeFragment and 2 is CalreVikHistoryFragment.
 */
package app.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.calrevik.ui.CalreVikHistoryFragment;
import app.calrevik.ui.AreaMeasureFragment;
import app.calrevik.ui.MapTypeFragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

/*
* AreaPagerAdapter.java contains the constructor, ViewPager for AreaCalculator history and recording.
* */

public final class AreaPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are indexed by position, so their order must match the fragments returned by getItem.
     */
    public final String[] titles = new String[]{
            "Home",
            "Map View",
            "Saved Maps"
    };
    /**
     * For example, count 2 shows Home and Map View only and leaves Saved Maps out.
     */
    public int count;

    /**
     * count should be at most 3, since titles and getItem only cover positions 0 to 2.
     */
    public AreaPagerAdapter(Context context, FragmentManager fm, int count) {
        // FragmentPagerAdapter calls getItem only for a position it holds no fragment for yet, and
        // keeps the fragments it made in fm.
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0-2 throws ArrayIndexOutOfBoundsException, since titles has three
        // entries.
        return this.titles[position];
    }

    /**
     * A new fragment is built on every call; any position above 2 throws IllegalStateException.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new AreaMeasureFragment();
            case 1:
                return new MapTypeFragment();
            case 2:
                return new CalreVikHistoryFragment();
            default:
                throw new IllegalStateException("position " + position + " is invalid for this viewpager");
        }
    }
}

/*
 * Pager adapter that serves a live location tracking fragment at position 0 and a tracking history
 * fragment at position 1, with a title for each. The page count comes from the caller. getItem
 * throws for any other position, so a count above 2 fails once the pager asks for the third page.
 */
package app.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.route.tracker.LocationTrackerFragment;
import app.route.tracker.TrackerHistoryFragment;

/*
 * Tracking pager adapter for map tracking and its history
 **/
public final class TrackingPagerAdapter extends FragmentPagerAdapter {

    public int count;

    /**
     * count should be at most 2, since getItem has fragments only for positions 0 and 1.
     */
    public TrackingPagerAdapter(Context context, FragmentManager fm, int count) {
        // The base class calls getItem only when the fragment manager does not already hold a
        // fragment for that position.
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Any position other than 0, including a negative one, gets the History title, while
        // getItem rejects such positions.
        switch (position) {
            case 0:
                return "  Map Tracking    ";

            case 1:
            default:
                return "  History    ";

        }

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LocationTrackerFragment();
            case 1:
                return new TrackerHistoryFragment();
            default:
                throw new IllegalStateException("position " + position + " is invalid for this viewpager");
        }
    }
}

/*
 * Supplies the two tabs of the altimeter screen, the live meter and the saved history, with titles
 * taken from the titles array.
 */
package app.altimeter.history.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.altimeter.ui.AltimeterFragment;
import app.altimeter.ui.HistoryFragment;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    public String[] titles = {"ALTITUDE METER","History"};

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Page 0 is the live altimeter, page 1 the saved sessions, in the order of titles.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new AltimeterFragment();
        }
        // Any position other than 0 gets a history page; because getCount comes from titles,
        // positions stay at 0 and 1.
        return new HistoryFragment();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes titles directly, so it must stay below getCount.
        return titles[position];
    }
}

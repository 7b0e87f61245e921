package app.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.distance.DistanceCalHistoryFragment;
import app.distance.DistanceMapFragment;
import app.distance.MapTypeFragment;

import u.m.b.h0;
import u.m.b.z_2;

/*
 * DistanceCalculator viewpager for Distance calculator
 **/
public final class SecondaryPagerAdapter extends h0 {

    /**
     * Order must match k: the title at index i labels the fragment returned for position i.
     */
    public final String[] titles = new String[]{
            "Home",
            "Map View",
            "Saved Maps"
    };
    public int count;

    /**
     * count should be at most 3; titles and k only handle positions 0 to 2.
     */
    public SecondaryPagerAdapter(Context myContext, z_2 fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int c() {
        return this.count;
    }

    @Override
    public CharSequence d(int position) {
        return this.titles[position];
    }

    /**
     * A new fragment is made on every call; any position above 2 throws IllegalStateException.
     */
    @Override
    public Fragment k(int position) {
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

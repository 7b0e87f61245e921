package app.altimeter.history.ui;

import u.m.b.e0;
import u.m.b.z_2;

public class HistoryPagerAdapter extends e0 {
    /**
     * Both overrides read this array, so its length and order set both results; positions must
     * stay in bounds.
     */
    public String[] titles = {"ALTITUDE METER","History"};

    public HistoryPagerAdapter(z_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return titles.length;
    }

    @Override
    public CharSequence d(int position) {
        return titles[position];
    }
}

// Stand-in for AdMob's AdView (play-services-ads is not served here): the banner view layouts place; see BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
    /**
     * Only the layout constructor; AdMob's AdView also has one taking just a Context.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

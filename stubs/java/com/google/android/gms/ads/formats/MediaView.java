// Stand-in for AdMob's MediaView (play-services-ads is not served here): the slot of a native ad layout
// (layout/ad_unified.xml) where the ad's image or video goes.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Just an empty frame; AdMob's MediaView draws the ad's image or video.
 */
public final class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

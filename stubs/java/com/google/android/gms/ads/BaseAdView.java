// Stand-in for AdMob's BaseAdView (play-services-ads is not served here): a banner slot. Loads go to the stand-in ad
// service, which never fills, so the slot stays empty and its listener hears onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdView extends ViewGroup {
    private String adUnitId;
    private AdListener adListener;
    private int pendingLoads;

    protected BaseAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            adUnitId = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "adUnitId");
        }
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** The answer (always a failure) reaches the listener set at that time, on the main thread. */
    public void loadAd(AdRequest request) {
        pendingLoads++;
        AdService.request(adUnitId, new AdService.Answer() {
            @Override
            public void failed(LoadAdError error) {
                pendingLoads--;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(error.getCode());
                }
            }
        });
    }

    /** True while a request is waiting for its answer. */
    public boolean isLoading() {
        return pendingLoads > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}

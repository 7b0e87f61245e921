/*
 * A text view drawn in a bold font from the app's assets; every instance shares one typeface held
 * in a static field.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.Fragments;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HeliVnTextView extends AppCompatTextView {
    public static Typeface typeface;

    public HeliVnTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The typeface is loaded on the first construction only; later views reuse it instead of
        // reading the asset again.
        if (typeface == null) {
            AssetManager assetManager = context.getAssets();
            typeface = Typeface.createFromAsset(assetManager, "fonts/nexa_bold.otf");
        }
        setTypeface(typeface);

    }


}

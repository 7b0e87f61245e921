// Stand-in for com.mapbox.mapboxsdk.utils.ColorUtils (mapbox-android-sdk 9.2.0): writes an Android colour the
// way the style specification does.
package com.mapbox.mapboxsdk.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.Locale;

public class ColorUtils {

    /** e.g. 0xFFF13C6E gives "rgba(241, 60, 110, 1)". */
    @NonNull
    public static String colorToRgbaString(@ColorInt int color) {
        String alpha = String.format(Locale.US, "%.3f", Color.alpha(color) / 255f)
                .replaceAll("0+$", "").replaceAll("\\.$", "");
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)",
                Color.red(color), Color.green(color), Color.blue(color), alpha);
    }
}

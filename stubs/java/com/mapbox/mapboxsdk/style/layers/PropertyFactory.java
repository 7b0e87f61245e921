// Stand-in for com.mapbox.mapboxsdk.style.layers.PropertyFactory (mapbox-android-sdk 9.2.0): makes the
// property values the app gives its line and symbol layers.
package com.mapbox.mapboxsdk.style.layers;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.utils.ColorUtils;

/**
 * Only these eight factories exist here; the SDK class has many more, plus overloads taking an
 * Expression.
 */
public class PropertyFactory {

    /** The colour is kept as an rgba(...) string, as the style specification writes it. */
    @NonNull
    public static PropertyValue<String> lineColor(@ColorInt int value) {
        return new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(value));
    }

    @NonNull
    public static PropertyValue<Float> lineWidth(Float value) {
        return new PaintPropertyValue<>("line-width", value);
    }

    @NonNull
    public static PropertyValue<String> lineCap(String value) {
        return new LayoutPropertyValue<>("line-cap", value);
    }

    @NonNull
    public static PropertyValue<String> lineJoin(String value) {
        return new LayoutPropertyValue<>("line-join", value);
    }

    @NonNull
    public static PropertyValue<String> iconImage(String value) {
        return new LayoutPropertyValue<>("icon-image", value);
    }

    @NonNull
    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return new LayoutPropertyValue<>("icon-allow-overlap", value);
    }

    @NonNull
    public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
        return new LayoutPropertyValue<>("icon-ignore-placement", value);
    }

    @NonNull
    public static PropertyValue<Float[]> iconOffset(Float[] value) {
        return new LayoutPropertyValue<>("icon-offset", value);
    }
}

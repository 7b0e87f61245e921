// Stand-in for com.mapbox.mapboxsdk.utils.BitmapUtils (mapbox-android-sdk 9.2.0): turns a drawable into the
// bitmap a style image needs.
package com.mapbox.mapboxsdk.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapUtils {

    /** The drawables the app gives are bitmaps (PNG): the image is the drawable's own bitmap. */
    @Nullable
    public static Bitmap getBitmapFromDrawable(@NonNull Drawable drawable) {
        // Any other kind of drawable throws ClassCastException in this stub, while the real method
        // draws it into a new bitmap.
        return ((BitmapDrawable) drawable).getBitmap();
    }
}

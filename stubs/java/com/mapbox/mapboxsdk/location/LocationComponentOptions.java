// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentOptions (mapbox-android-sdk 9.2.0): how the
// location marker looks. Only the settings the app makes are kept.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class LocationComponentOptions {
    private static final float DEFAULT_ACCURACY_ALPHA = 0.15f;

    private final float elevation;
    private final float accuracyAlpha;
    private final int foregroundDrawable;
    private final int pulseColor;
    private final boolean pulseEnabled;

    private LocationComponentOptions(Builder builder) {
        this.elevation = builder.elevation;
        this.accuracyAlpha = builder.accuracyAlpha;
        this.foregroundDrawable = builder.foregroundDrawable;
        this.pulseColor = builder.pulseColor;
        this.pulseEnabled = builder.pulseEnabled;
    }

    /**
     * Options from a LocationComponent style resource. The stand-in has no marker to draw, so the
     * style's drawing attributes are not read: the options start from the defaults (no shadow,
     * accuracy circle at 15 % opacity, the SDK's own marker, no pulse).
     */
    @NonNull
    public static LocationComponentOptions createFromAttributes(@NonNull Context context, @StyleRes int styleRes) {
        return new Builder().build();
    }

    @NonNull
    public Builder toBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private float elevation = 0f;
        private float accuracyAlpha = DEFAULT_ACCURACY_ALPHA;
        private int foregroundDrawable = 0;
        private int pulseColor = 0;
        private boolean pulseEnabled = false;

        Builder() {
        }

        private Builder(LocationComponentOptions source) {
            this.elevation = source.elevation;
            this.accuracyAlpha = source.accuracyAlpha;
            this.foregroundDrawable = source.foregroundDrawable;
            this.pulseColor = source.pulseColor;
            this.pulseEnabled = source.pulseEnabled;
        }

        /** The marker's shadow size in pixels. */
        @NonNull
        public Builder elevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        /** Opacity of the accuracy circle, 0 to 1. */
        @NonNull
        public Builder accuracyAlpha(float accuracyAlpha) {
            this.accuracyAlpha = accuracyAlpha;
            return this;
        }

        @NonNull
        public Builder foregroundDrawable(@DrawableRes int foregroundDrawable) {
            this.foregroundDrawable = foregroundDrawable;
            return this;
        }

        @NonNull
        public Builder pulseColor(@ColorInt int pulseColor) {
            this.pulseColor = pulseColor;
            return this;
        }

        @NonNull
        public Builder pulseEnabled(boolean pulseEnabled) {
            this.pulseEnabled = pulseEnabled;
            return this;
        }

        @NonNull
        public LocationComponentOptions build() {
            // Builds without checks; the SDK's build throws IllegalArgumentException for an
            // accuracy alpha outside 0 to 1 or a negative elevation.
            return new LocationComponentOptions(this);
        }
    }
}

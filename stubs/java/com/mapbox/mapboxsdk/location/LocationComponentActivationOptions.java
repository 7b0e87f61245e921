// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentActivationOptions (mapbox-android-sdk 9.2.0):
// what LocationComponent.activateLocationComponent needs: a context, the loaded style, the marker options
// and where fixes come from (a given LocationEngine, or else the default engine of mapbox-android-core).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;
    private final LocationEngine locationEngine;
    private final LocationComponentOptions locationComponentOptions;
    private final boolean useDefaultLocationEngine;

    private LocationComponentActivationOptions(Builder builder) {
        this.context = builder.context;
        this.style = builder.style;
        this.locationEngine = builder.locationEngine;
        this.locationComponentOptions = builder.locationComponentOptions;
        this.useDefaultLocationEngine = builder.useDefaultLocationEngine;
    }

    @NonNull
    public static Builder builder(@NonNull Context context, @NonNull Style fullyLoadedMapStyle) {
        return new Builder(context, fullyLoadedMapStyle);
    }

    @NonNull
    public Context context() {
        return context;
    }

    @NonNull
    public Style style() {
        return style;
    }

    @Nullable
    public LocationEngine locationEngine() {
        return locationEngine;
    }

    @Nullable
    public LocationComponentOptions locationComponentOptions() {
        return locationComponentOptions;
    }

    public boolean useDefaultLocationEngine() {
        return useDefaultLocationEngine;
    }

    public static class Builder {
        private final Context context;
        private final Style style;
        private LocationEngine locationEngine;
        private LocationComponentOptions locationComponentOptions;
        private boolean useDefaultLocationEngine = true;

        Builder(@NonNull Context context, @NonNull Style style) {
            this.context = context;
            this.style = style;
        }

        /** Fixes come from this engine; null leaves the choice to useDefaultLocationEngine. */
        @NonNull
        public Builder locationEngine(@Nullable LocationEngine locationEngine) {
            this.locationEngine = locationEngine;
            return this;
        }

        @NonNull
        public Builder locationComponentOptions(@Nullable LocationComponentOptions locationComponentOptions) {
            this.locationComponentOptions = locationComponentOptions;
            return this;
        }

        /** Without an engine of its own, whether the component starts the default one (true unless set). */
        @NonNull
        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        /**
         * @throws IllegalArgumentException when the style has not fully loaded
         */
        @NonNull
        public LocationComponentActivationOptions build() {
            if (!style.isFullyLoaded()) {
                throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. "
                        + "Wait for the map to fully load before passing the Style object to "
                        + "LocationComponentActivationOptions.");
            }
            return new LocationComponentActivationOptions(this);
        }
    }
}

// Stand-in for com.mapbox.mapboxsdk.location.LocationComponentActivationOptions (mapbox-android-sdk 9.2.0):
// what LocationComponent.activateLocationComponent needs: a context and the marker options.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final LocationComponentOptions locationComponentOptions;

    private LocationComponentActivationOptions(Builder builder) {
        this.context = builder.context;
        this.locationComponentOptions = builder.locationComponentOptions;
    }

    /** The SDK draws the marker on the style; nothing is drawn here, so the style is not kept. */
    @NonNull
    public static Builder builder(@NonNull Context context, @NonNull Style fullyLoadedMapStyle) {
        return new Builder(context);
    }

    @NonNull
    public Context context() {
        return context;
    }

    @Nullable
    public LocationComponentOptions locationComponentOptions() {
        return locationComponentOptions;
    }

    /**
     * Lacks the SDK builder's locationEngine and styleRes setters.
     */
    public static class Builder {
        private final Context context;
        private LocationComponentOptions locationComponentOptions;

        Builder(@NonNull Context context) {
            this.context = context;
        }

        @NonNull
        public Builder locationComponentOptions(@Nullable LocationComponentOptions locationComponentOptions) {
            this.locationComponentOptions = locationComponentOptions;
            return this;
        }

        @NonNull
        public LocationComponentActivationOptions build() {
            // Builds without checks, whereas the SDK's build throws when the style is not fully
            // loaded.
            return new LocationComponentActivationOptions(this);
        }
    }
}

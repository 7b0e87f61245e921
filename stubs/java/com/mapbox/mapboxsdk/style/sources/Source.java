// Stand-in for com.mapbox.mapboxsdk.style.sources.Source (mapbox-android-sdk 9.2.0): a style's data source,
// known by its id.
package com.mapbox.mapboxsdk.style.sources;

import androidx.annotation.NonNull;

public abstract class Source {
    private final String id;

    protected Source(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }
}

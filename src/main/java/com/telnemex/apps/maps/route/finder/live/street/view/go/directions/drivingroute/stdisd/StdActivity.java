/*
 * Reuses the ISD lookup screen for city dialling codes by pointing it at another asset and giving
 * it its own title.
 */
package com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.stdisd;

import android.os.Bundle;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;

/**
 * The ISD screen for city dialling (STD) codes: the same lookup over the stdcodes.json asset.
 */
public class StdActivity extends IsdActivity {

    public StdActivity() {
        // Set in the constructor, so the value is in place before any lifecycle method of the
        // parent runs.
        codesAsset = "stdcodes.json";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so any title the parent sets there is replaced.
        setTitle(R.string.menu_std);
    }
}

package app.ui.finder;

import android.graphics.Color;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinRealTimeNav;
import com.mapbox.geojson.LineString;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import j.d.d.f;
import j.d.d.o.f0;
import j.d.d.s.b.a;
import j.d.d.s.b.b;
import j.d.d.s.b.c;

/**
 * Adds a route line and a moving dot to the loaded map style. Both are built from the same
 * LineString.
 */
public final class NavRouteStyleCallback implements f0.c {
    final KotlinRealTimeNav nav;
    final LineString route;

    @Override
    public final void a(f0 style) {
        x.f.b.c.e(style, "style");
        KotlinRealTimeNav kotlinRealTimeNav = this.nav;
        LineString lineString = this.route;
        int requestCode = KotlinRealTimeNav.REQUEST_CODE;
        // Sources and layers sit in separate try blocks, so layer setup is still tried when adding
        // the sources fails.
        try {
            GeoJsonSource geoJsonSource = new GeoJsonSource(kotlinRealTimeNav.dotSourceId, lineString.toJson());
            // The dot source is kept on the activity as well as being added to the style.
            kotlinRealTimeNav.dotSource = geoJsonSource;
            style.d(kotlinRealTimeNav.dotSource);
            style.d(new GeoJsonSource(kotlinRealTimeNav.lineSourceId, lineString.toJson()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        KotlinRealTimeNav kotlinRealTimeNav2 = this.nav;
        try {
            // This layer reads lineSourceId, and the symbol layer below reads dotSourceId.
            LineLayer lineLayer = new LineLayer("line-layer-id", kotlinRealTimeNav2.lineSourceId);
            c[] lineProperties = new c[2];
            int i = Color.parseColor("#F13C6E");
            lineProperties[0] = new b<>("line-color", f.h(i));
            Float valueOf = Float.valueOf(4.0f);
            // The line is 4 wide, drawn in the colour parsed above.
            lineProperties[1] = new b<>("line-width", valueOf);
            lineLayer.c(lineProperties);
            // This is added before the symbol layer, so the dot draws above the line.
            style.b(lineLayer);
            SymbolLayer symbolLayer = new SymbolLayer("symbol-layer-id", kotlinRealTimeNav2.dotSourceId);
            c[] symbolProperties = new c[4];
            a iconImage = new a<>("icon-image", "moving-pink-dot");
            symbolProperties[0] = iconImage;
            Float iconSize = Float.valueOf(1.0f);
            // The dot icon is shown at its natural size, scale 1.0.
            symbolProperties[1] = new a<>("icon-size", iconSize);
            symbolProperties[2] = f.u(Boolean.TRUE);
            symbolProperties[3] = f.t(Boolean.TRUE);
            symbolLayer.c(symbolProperties);
            style.b(symbolLayer);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public NavRouteStyleCallback(KotlinRealTimeNav nav, LineString route) {
        this.nav = nav;
        this.route = route;
    }
}

/*
 * Once the map style has loaded, draws the navigation route. It adds two GeoJSON sources built
 * from the same LineString, keeping the dot source on the activity as dotSource. It then adds a
 * pink line layer over the line source and an icon layer over the dot source. Sources and layers
 * are set up in separate try blocks, so a failure adding sources is printed and layer setup is
 * still attempted.
 */
package app.ui.finder;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.R;
import com.telnemex.apps.maps.route.finder.live.street.view.go.directions.drivingroute.kotlin.activity.KotlinRealTimeNav;
import com.mapbox.geojson.LineString;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;
import com.mapbox.mapboxsdk.utils.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NavRouteStyleCallback implements Style.OnStyleLoaded {
    final KotlinRealTimeNav nav;
    final LineString route;

    @Override
    public final void onStyleLoaded(Style style) {
        Intrinsics.checkNotNullParameter(style, "style");
        try {
            GeoJsonSource geoJsonSource = new GeoJsonSource(nav.dotSourceId, route.toJson());
            // The source added to the style is the same object that nav now holds in dotSource.
            nav.dotSource = geoJsonSource;
            style.addSource(nav.dotSource);
            // The line source gets its own GeoJsonSource from the same route JSON, so both sources
            // start with identical geometry.
            style.addSource(new GeoJsonSource(nav.lineSourceId, route.toJson()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This layer draws from nav.lineSourceId, so it depends on the line source added in
            // the block above.
            LineLayer lineLayer = new LineLayer("line-layer-id", nav.lineSourceId);
            PropertyValue[] lineProperties = new PropertyValue[2];
            // The hex colour is parsed to an ARGB int and then converted to the rgba string form
            // used for the line-color paint property.
            int lineColor = Color.parseColor("#F13C6E");
            lineProperties[0] = new PaintPropertyValue<>("line-color", ColorUtils.colorToRgbaString(lineColor));
            Float lineWidth = Float.valueOf(4.0f);
            lineProperties[1] = new PaintPropertyValue<>("line-width", lineWidth);
            lineLayer.setProperties(lineProperties);
            style.addLayer(lineLayer);
            // The layer below names this image, so the style must hold it.
            style.addImage("moving-pink-dot", BitmapUtils.getBitmapFromDrawable(ContextCompat.getDrawable(nav, R.drawable.moving_pink_dot)));
            // The symbol layer reads the dot source, so the icon is drawn at the geometry held in
            // dotSource.
            SymbolLayer symbolLayer = new SymbolLayer("symbol-layer-id", nav.dotSourceId);
            PropertyValue[] symbolProperties = new PropertyValue[4];
            LayoutPropertyValue iconImage = new LayoutPropertyValue<>("icon-image", "moving-pink-dot");
            symbolProperties[0] = iconImage;
            Float iconSize = Float.valueOf(1.0f);
            symbolProperties[1] = new LayoutPropertyValue<>("icon-size", iconSize);
            // Allowing overlap keeps the icon drawn where it collides with other symbols. Ignoring
            // placement lets those symbols still be placed over it.
            symbolProperties[2] = PropertyFactory.iconAllowOverlap(Boolean.TRUE);
            symbolProperties[3] = PropertyFactory.iconIgnorePlacement(Boolean.TRUE);
            symbolLayer.setProperties(symbolProperties);
            style.addLayer(symbolLayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NavRouteStyleCallback(KotlinRealTimeNav nav, LineString route) {
        this.nav = nav;
        this.route = route;
    }
}

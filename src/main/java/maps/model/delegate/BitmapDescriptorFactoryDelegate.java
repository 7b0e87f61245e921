/*
 * Declares the calls that build an IObjectWrapper from an asset name, a file name, an absolute
 * path, a resource id, a bitmap or a marker hue, or with no argument for the default marker.
 */
package maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromAsset(String assetName);

    IObjectWrapper defaultMarker(float hue);

    IObjectWrapper fromFile(String fileName);

    IObjectWrapper defaultMarker();

    IObjectWrapper fromResource(int resourceId);

    IObjectWrapper fromBitmap(Bitmap bitmap);

    IObjectWrapper fromPath(String absolutePath);
}

package maps.model.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;

/**
 * Each method maps to one transaction code, numbered 1 to 7 in
 * BitmapDescriptorFactoryDelegateProxy.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    j.c.b.c.e.b fromAsset(String str);

    j.c.b.c.e.b defaultMarker(float f);

    j.c.b.c.e.b fromFile(String str);

    j.c.b.c.e.b defaultMarker();

    j.c.b.c.e.b fromResource(int i);

    j.c.b.c.e.b fromBitmap(Bitmap bitmap);

    j.c.b.c.e.b fromPath(String str);
}

/*
 * Declares the single tile lookup that a remote map makes to a tile source.
 */
package maps.model.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.Tile;

/**
 * Remote tile source: one call, code 1, gives the tile at x, y and zoom, or null for none.
 */
public interface TileProviderDelegate extends IInterface {
    Tile getTile(int x, int y, int zoom);
}

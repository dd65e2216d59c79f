package app.flight;

import android.graphics.Bitmap;

/**
 * A tile with a drawable resource and an optional bitmap scaled from it.
 */
public class Tile {

    /** The drawable resource of the tile. */
    public final int resourceId;
    /** The bitmap associated with this tile. */
    public Bitmap bitmap;
    /**
     * The size the bitmap was scaled to; both stay 0 until set. Only resourceId is fixed at
     * construction.
     */
    public int scaledWidth;
    public int scaledHeight;

    /** Creates a new tile.
     *   @param resourceId The drawable resource of the tile.
     */
    public Tile(int resourceId) {
        this.resourceId = resourceId;
    }
}

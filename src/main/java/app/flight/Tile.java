package app.flight;

import android.graphics.Bitmap;

/**
 * A tile with a size and an optional bitmap.
 */
public class Tile {

    /** The size of the tile. */
    public final int size;
    /** The bitmap associated with this tile. */
    public Bitmap bitmap;
    /**
     * Offsets stay 0 until set. Only size is fixed at construction.
     */
    public int offsetX;
    public int offsetY;

    /** Creates a new tile.
     *   @param size The size of the tile.
     */
    public Tile(int size) {
        this.size = size;
    }
}

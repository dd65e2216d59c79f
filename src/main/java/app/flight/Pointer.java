package app.flight;

/**
 * Stays with the tracker chosen at its down event, even after leaving that tracker's bounds.
 */
public class Pointer {

    // owner of this pointer
    public final GestureTracker owner;

    // pointer id associated with touch event
    public final int pointerId;

    // whether the pointer has moved at least the touch slop.
    // @see TouchHandler#onTouch
    public boolean dragging = false;

    // set only on the move event in which dragging starts.
    public boolean moved = false;

    // starting position when tracking
    public final float startX;
    public final float startY;

    // distance from start position when moving
    public float dx;
    /**
     * The current position is start plus offset, and both offsets are 0 before the first move.
     */
    public float dy;

    public Pointer(GestureTracker owner, int pointerId, float startX, float startY) {
        this.owner = owner;
        this.pointerId = pointerId;
        this.startX = startX;
        this.startY = startY;
    }
}

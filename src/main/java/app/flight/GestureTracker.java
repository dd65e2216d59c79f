/*
 * Turns the pointers routed to one touch target into drag and pinch callbacks. For each pointer,
 * addPointer, movePointer and removePointer run in down, move, up order. The first pointer drives
 * a drag, and a second switches the mode to SCALE until either pointer is removed. Coordinates
 * passed to the target are made relative to bounds and clamped, and the caller fills bounds in.
 */
package app.flight;

import android.graphics.Rect;

import input.TouchTarget;

import java.util.ArrayList;

public class GestureTracker {

    public GestureMode mode = GestureMode.DRAG;

    // first pointer down
    public Pointer firstPointer;

    // second pointer down
    public Pointer secondPointer;

    // distance at scale start
    public float startDistance;

    // all pointers that are down
    public final ArrayList<Pointer> pointers = new ArrayList<Pointer>(10);

    // boundaries
    public final Rect bounds = new Rect();

    // associated touch target
    public final TouchTarget target;

    public GestureTracker(TouchTarget target) {
        this.target = target;
    }

    public enum GestureMode {

        DRAG, SCALE
    }

    public final void addPointer(Pointer pointer) {
        // A new first pointer is taken only in DRAG mode. Pointers beyond the second are kept in
        // the list but start no gesture.
        pointers.add(pointer);

        // a mousedown has just begun.
        if (null == firstPointer && mode == GestureMode.DRAG) {
            firstPointer = pointer;
            float y = clampY(firstPointer.startY);
            target.onDown(y);
        }
        else if (null == secondPointer) {
            // this is the second mouse down.
            mode = GestureMode.SCALE;
            secondPointer = pointer;
            float dx = firstPointer.startX - secondPointer.startX;
            float dy = firstPointer.startY - secondPointer.startY;
            // Example: pointers down at (0,0) and (30,40) give a start distance of 50.
            startDistance = (float) Math.sqrt(dy * dy + dx * dx);
            target.onScaleBegin();
        }
    }

    public final void movePointer(Pointer pointer) {
        if (mode == GestureMode.DRAG &&
                null != firstPointer && firstPointer == pointer) {
            // moved is true only on the move event where the pointer first passes the slop, so
            // onDragStart fires once per drag.
            if (firstPointer.moved) {
                float y = clampY(firstPointer.startY);
                target.onDragStart(y);
            }

            if (firstPointer.dragging) {
                float sx = clampX(firstPointer.startX);
                float sy = clampY(firstPointer.startY);
                float ex = clampX(firstPointer.startX + firstPointer.dx);
                float ey = clampY(firstPointer.startY + firstPointer.dy);
                target.onDrag(sx, sy, ex, ey);
            }
        }
        if (mode == GestureMode.SCALE) {
            float dx = firstPointer.startX + firstPointer.dx - (secondPointer.startX + secondPointer.dx);
            float dy = firstPointer.startY + firstPointer.dy - (secondPointer.startY + secondPointer.dy);
            float dist = (float) Math.sqrt(dy * dy + dx * dx);
            // Keeps the division below finite when the two pointers meet.
            if (dist == 0) {
                dist = 0.000001f;
            }
            // Reports start over current distance: starting 50 apart and now 100 apart gives 0.5,
            // and moving closer gives values above 1.
            target.onScale(startDistance / dist);
        }
    }

    public final void removePointer(Pointer pointer) {
        pointers.remove(pointer);
        if (firstPointer == pointer) {
            if (firstPointer.dragging && mode == GestureMode.DRAG) {
                float x = firstPointer.startX + firstPointer.dx;
                float y = firstPointer.startY + firstPointer.dy;

                x = clampX(x);
                y = clampY(y);
                target.onDragEnd(y);
            }
            target.onRelease();
            firstPointer = null;
        }
        if (secondPointer == pointer) {
            secondPointer = null;
        }
        // Any removal returns to DRAG. If the first pointer lifts while the second stays down, the
        // second's moves no longer reach the target, because it is not firstPointer.
        mode = GestureMode.DRAG;
    }

    /**
     * Makes x relative to bounds.left, then limits it to 0 through the width of bounds, so left 100
     * and x 90 give 0.
     */
    public final float clampX(float x) {
        x = x - bounds.left;
        if (x < 0) {
            x = 0;
        }
        else if (x > bounds.width()) {
            x = bounds.width();
        }
        return x;
    }

    /**
     * Same as clampX on the vertical axis: top 50 and y 300 with a height of 200 gives 200.
     */
    public final float clampY(float y) {
        y = y - bounds.top;
        if (y < 0) {
            y = 0;
        }
        else if (y > bounds.height()) {
            y = bounds.height();
        }
        return y;
    }
}

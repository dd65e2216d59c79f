/*
 * Receives the view's raw touch events and hands each pointer to the GestureTracker of one
 * registered target. A new pointer goes to the top-most tracker whose bounds contain it. Later
 * moves and lifts are matched back to that pointer by id through findPointer, and the tracker
 * turns them into target callbacks. Move handling also decides when a pointer counts as dragging,
 * using a slop derived from screen density.
 */
package app.flight;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import input.TouchRouter;
import input.TouchTarget;

import java.util.ArrayList;

public class TouchHandler implements View.OnTouchListener, TouchRouter {

    // internal user view
    public final View view;

    // distance for considering a touch "moved"
    public float touchSlop = 8.0f;

    // gesture trackers, top-most first
    public final ArrayList<GestureTracker> trackers = new ArrayList<GestureTracker>(10);

    // returns the bounds of a view with adjusted dimensions
    // (i.e. adjusted to the dimensions within the root view).
    public static void computeRelativeBounds(View view, View root, Rect rect) {

        // A view that is not VISIBLE gets an empty rect, and an empty Rect contains no point.
        if (view.getVisibility() == View.VISIBLE) {
            rect.left = view.getLeft(); rect.right = view.getLeft() + view.getWidth();
            rect.top = view.getTop(); rect.bottom = view.getTop() + view.getHeight();
        }
        else {
            rect.setEmpty();
        }

        View parentView = (View) view.getParent();
        // Adds each ancestor's offset up to, but not including, root: a view at left 10 inside a
        // parent at left 100 ends at left 110.
        while (null != parentView && parentView != root) {
            rect.offset(parentView.getLeft(), parentView.getTop());
            parentView = (View) parentView.getParent();
        }
    }

    public TouchHandler(Context context, View view) {
        // Integer division of the density replaces the default of 8: 480 dpi gives a slop of 60
        // pixels.
        touchSlop = context.getResources().getDisplayMetrics().densityDpi / 8;
        this.view = view;
        view.setOnTouchListener(this);
    }

    // targets are added top-most first
    public final void addTarget(TouchTarget target) {
        // Inserting at index 0 keeps the newest target first, so it wins the hit test when bounds
        // overlap.
        trackers.add(0, new GestureTracker(target));
    }

    public final Pointer findPointer(int pointerId) {
        Pointer matchingPointer = null;
        final int trackerSize = trackers.size();
        // Stops at the first pointer with a matching id. Returns null for an id that no tracker
        // holds, such as a touch that landed outside every tracker's bounds.
        for (int i = 0; null == matchingPointer && i < trackerSize; ++i) {
            final GestureTracker gestureTracker = trackers.get(i);
            final int pointerSize = gestureTracker.pointers.size();
            for (int j = 0; null == matchingPointer && j < pointerSize; ++j) {
                final Pointer pointer = gestureTracker.pointers.get(j);
                if (pointer.pointerId == pointerId) {
                    matchingPointer = pointer;
                }
            }
        }
        return matchingPointer;
    }

    @Override
    public final synchronized boolean onTouch(View source, MotionEvent event) {
        Pointer pointer;
        int pointerId;
        View view = this.view;

        final int eventAction = event.getAction() & MotionEvent.ACTION_MASK;

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                // index of the pointer that went down
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                // For ACTION_DOWN the index bits are 0, so this also covers the first pointer.
                pointerId = event.getPointerId(pointerIndex);

                // the pointer goes to the top-most tracker whose bounds contain it.
                GestureTracker gestureTracker = null;
                float eventX = event.getX(pointerIndex);
                float eventY = event.getY(pointerIndex);
                int trackerSize = trackers.size();
                for (int i = 0; i < trackerSize; ++i) {
                    gestureTracker = trackers.get(i);
                    TouchTarget target = gestureTracker.target;

                    // The hit test below uses bounds fetched at this touch for targets that ask
                    // for it.
                    if (target.needsBounds()) {
                      target.getBounds(view, gestureTracker.bounds);
                    }

                    if (gestureTracker.bounds.contains((int)eventX, (int)eventY)) {
                        break;
                    }

                    // Reset so that a full loop without a hit leaves null and the touch is
                    // dropped.
                    gestureTracker = null;
                }

                if (null != gestureTracker) {
                    Pointer newPointer = new Pointer(gestureTracker, pointerId, eventX, eventY);
                    gestureTracker.addPointer(newPointer);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                for (int idx = 0; idx < event.getPointerCount(); idx += 1) {
                    pointerId = event.getPointerId(idx);
                    pointer = findPointer(pointerId);
                    if (null != pointer) {
                        pointer.dx = event.getX(idx) - pointer.startX;
                        pointer.dy = event.getY(idx) - pointer.startY;
                        // Cleared on every move and set only when dragging turns true here, so
                        // moved is true for one event per pointer.
                        pointer.moved = false;
                        if (!pointer.dragging) {
                            // Either axis reaching the slop starts dragging: with a slop of 8, dx
                            // 8 and dy 0 qualify.
                            pointer.dragging =
                                    Math.abs(pointer.dx) >= touchSlop || Math.abs(pointer.dy) >= touchSlop;

                            pointer.moved = pointer.dragging;
                        }
                        pointer.owner.movePointer(pointer);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                pointerId = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
                pointer = findPointer(pointerId);
                if (null != pointer) {
                    pointer.owner.removePointer(pointer);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Resets every tracker without calling any target, so no onDragEnd or onRelease is
                // sent.
                gestureTracker = null;
                for (int i = 0, trackerCount = trackers.size(); i < trackerCount; ++i) {
                    gestureTracker = trackers.get(i);
                    gestureTracker.mode = GestureTracker.GestureMode.DRAG;
                    gestureTracker.firstPointer = null;
                    gestureTracker.secondPointer = null;
                    gestureTracker.pointers.clear();
                }
                break;
        }
        // Returning true claims the touch stream, so the view keeps getting later events even for
        // touches outside all targets.
        return true;
    }
}

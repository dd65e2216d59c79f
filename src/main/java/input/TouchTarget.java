package input;

import android.graphics.Rect;
import android.view.View;

/**
 * A view or overlay that TouchHandler feeds with gestures (through a GestureTracker). Positions are
 * relative to the target's bounds.
 */
public interface TouchTarget {

	/** @return true when the bounds changed and must be fetched again with getBounds */
	boolean needsBounds();

	/** Writes the target's rectangle, relative to the given root view, into bounds. */
	void getBounds(View root, Rect bounds);

	/** The first pointer went down. */
	void onDown(float y);

	/** The first pointer started to drag. */
	void onDragStart(float y);

	/** The first pointer is dragged from (startX, startY) to (endX, endY). */
	void onDrag(float startX, float startY, float endX, float endY);

	/** A drag ended. */
	void onDragEnd(float y);

	/** A second pointer went down: a pinch starts. */
	void onScaleBegin();

	/** Pinch: start distance over the current distance. */
	void onScale(float ratio);

	/** The first pointer went up. */
	void onRelease();
}

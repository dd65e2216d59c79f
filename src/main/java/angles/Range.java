/*
 * An immutable pair of degree bounds whose membership test is handed to EntityWorld.inRange; guns
 * use these pairs as their firing and dead arcs.
 */
package angles;

import app.flight.ui.EntityWorld;

/**
 * An arc of headings in degrees from {@link #from} to {@link #to}. When to is below from the arc
 * wraps through 0: Range(225, 135) holds 300 and 90 but not 180.
 */
public class Range {

	public final float from;
	public final float to;

	public Range(float from, float to) {
		this.from = from;
		this.to = to;
	}

	public final boolean contains(float value) {
		// Passes the value first and the bounds in stored order, so the same arc gives the same
		// answer wherever it is tested.
		return EntityWorld.inRange(value, from, to);
	}
}

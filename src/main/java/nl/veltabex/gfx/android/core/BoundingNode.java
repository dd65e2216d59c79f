/*
 * Keeps an axis-aligned box from its inherited min and max, along with the box's eight corners,
 * its centre and a bounding radius. Every constructor ends in onChanged, so the derived fields
 * match min and max once the object is built. Code that edits min or max must call onChanged
 * again.
 */
package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;

public class BoundingNode extends BoundingBox {

	/**
	 * Stays 0 when every side of the box has zero length.
	 */
	public float		 radius			 = 0;
	public final Vector3 minCorner		 = new Vector3();
	public final Vector3 edgeCornerA	 = new Vector3();
	public final Vector3 edgeCornerB	 = new Vector3();
	public final Vector3 edgeCornerC	 = new Vector3();
	public final Vector3 edgeCornerD	 = new Vector3();
	public final Vector3 edgeCornerE	 = new Vector3();
	public final Vector3 edgeCornerF	 = new Vector3();
	public final Vector3 maxCorner		 = new Vector3();

	/**
	 * Stays -1 unless the slot constructor sets it.
	 */
	public int			 slot			 = -1;
	/** Centre of the box, recomputed by onChanged. */
	public final Vector3 center		 = new Vector3();

	@Override
	public final void onChanged() {

		// The corners are refreshed before the radius test, so they are correct even when the
		// radius ends at 0.
		minCorner.set(min.east, min.north, min.up);
		edgeCornerA.set(max.east, min.north, min.up);
		edgeCornerC.set(max.east, min.north, max.up);
		edgeCornerB.set(min.east, min.north, max.up);
		edgeCornerD.set(min.east, max.north, min.up);
		edgeCornerE.set(max.east, max.north, min.up);
		maxCorner.set(max.east, max.north, max.up);
		edgeCornerF.set(min.east, max.north, max.up);

		if (min.east == Float.MAX_VALUE && min.north == -Float.MAX_VALUE && min.up == -Float.MAX_VALUE &&
		    max.east == -Float.MAX_VALUE && max.north == Float.MAX_VALUE && max.up == Float.MAX_VALUE ||
		    (max.east - min.east == 0 && min.up - max.up == 0 && min.north - max.north == 0)) radius = 0;
		else {
			// This writes into the shared center field. For min (0,0,0) and max (2,2,2), the
			// centre becomes (1,1,1), halfway along each axis.
			Vector3 mid = center;
			mid.set(min.east + (max.east - min.east) / 2, max.north + (min.north - max.north) / 2, max.up + (min.up - max.up) / 2);

			// Get distance from the center to both min and max
			radius = Math.max(mid.distance3D(min), mid.distance3D(max));

		}
	}

	@Override
	public final Object clone() {
		// Builds a new node from this box's min, max and name, so its corners and radius are
		// computed again.
		return new BoundingNode(this, name);
	}

	public BoundingNode(BoundingBox box, String name) {
		super(name);
		min.copyFrom(box.min);
		max.copyFrom(box.max);
		onChanged();

	}

	/** A copy of box that reports the given slot when hit. */
	public BoundingNode(BoundingBox box, int slot) {
		this(box, box.name);
		this.slot = slot;
	}

	public BoundingNode(String name) {
		super(name);
		// onChanged works on whatever min and max the superclass starts with.
		onChanged();
	}

}

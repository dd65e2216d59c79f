package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;

public class Culler {
	public static float			tolerance;

	public static final Vector3 scratchVector	  = new Vector3();

	public Culler(SceneRenderer renderer) {

	}

	public final boolean isVisible(SceneNode2 n, Vector3 camPos) {
		// A range of 0 means the node is never culled.
		if (n.cullDistance == 0) return true;
		if (n.distance > (n.cullDistance * 1.000f)) return false;

		Mesh sshape = n.selectMesh();

		// Only the east scale component sizes the sphere; nodes without a mesh state use 15.
		float radius = sshape != null ? (n.scale.east * sshape.boundBox.radius) : 15f;
		float range = (radius + tolerance);
		// Measures to the shared static scratchVector, which must hold the point to test before
		// this call.
		float scrDist = camPos.distance3D(scratchVector);

		return !(scrDist > range) || n.cullDistance == 0;
	}

}

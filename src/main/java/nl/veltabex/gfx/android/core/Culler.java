package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;

public class Culler {
	public static float			tolerance;

	public static final Vector3 cullCenter	  = new Vector3();

	public Culler(SceneRenderer renderer) {

	}

	public final boolean isVisible(SceneNode2 n, Vector3 nodePos) {
		// A range of 0 means the node is never culled.
		if (n.cullDistance == 0) return true;
		if (n.distance > n.cullDistance) return false;

		Mesh mesh = n.selectMesh();

		// Only the east scale component sizes the sphere; nodes without a mesh state use 15.
		float radius = mesh != null ? (n.scale.east * mesh.boundBox.radius) : 15f;
		float range = (radius + tolerance);
		// Measures to the shared static cullCenter, which must hold the centre of the visible
		// sphere before this call.
		float distance = nodePos.distance3D(cullCenter);

		return !(distance > range) || n.cullDistance == 0;
	}

}

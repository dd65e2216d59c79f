/*
 * A Vector3 that is also a scene Node, with a color, its own position, scale 10, and initially
 * disabled.
 */
package nl.veltabex.gfx.android.core;

import scene.Node;

import math.geometry.Vector3;

import color.PixelColor;

public class SceneNode extends Vector3 implements Node
{

	public final PixelColor	color = new PixelColor();
	public float scale = 10;
	public final Vector3	position = new Vector3();
	public boolean enabled = false;

}

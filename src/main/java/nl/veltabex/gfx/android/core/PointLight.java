/*
 * Plain data holder for one point light, starting as opaque white with range 0. Every field is
 * public.
 */
package nl.veltabex.gfx.android.core;

import color.PixelColor;
import math.geometry.Vector3;

/** A point light: where it is (in its node's space), its color and the range it reaches. */
public class PointLight
{
	public final Vector3 position = new Vector3();
	public final PixelColor color = new PixelColor( 1, 1, 1, 1 );
	public float range = 0;
}

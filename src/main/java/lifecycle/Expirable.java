package lifecycle;

import nl.veltabex.gfx.android.core.RenderItem;

/** The animation that runs a sprite (RenderItem) until it expires; AnimationCycle implements it. */
public interface Expirable
{
	/** Binds the animation to the sprite it drives. */
	void attach( RenderItem item );

	/**
	 * Advances by the given milliseconds.
	 * @return false once the animation has run out
	 */
	boolean advance( long elapsedMillis );
}

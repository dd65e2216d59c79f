package app.flight.ui;

import nl.veltabex.gfx.android.core.RenderItem;

/**
 * An {@link AnimationCycle} that plays once and scales its item up once the
 * frame reaches {@code lastp}.
 * <p>
 * Each frame from {@code lastp} on adds {@code upScale} to the scale factor, so
 * the scale grows linearly with the frame index.
 */

public class PulseAnimation extends AnimationCycle {

	public final float originalScaleX;
	public final float originalScaleY;
	public final int last;
	public final float upScale;
	
	public PulseAnimation(float originalScale, float originalYScale, int first, int last, int interval, int lastp, float upScale) {
		// Repeat count 1: the cycle plays once, then advance returns false.
		super(first, last, interval, 1);
		
		this.upScale = upScale;
		this.originalScaleX = originalScale;
		this.originalScaleY = originalYScale;
		this.last = lastp;
	}

	@Override
    public final boolean advance(long elapsedMillis) {
        if( !super.advance(elapsedMillis) ) {
        	return false;
        }
        
        int i = target.frameIndex;
        // Example: lastp 5, upScale 0.1, frame 7 give factor 3 and a scale of 1.3 times the
        // original.
        int factor = (i < this.last) ? 0 : i-this.last+1;
        float s = 1 + upScale*factor;
        float scaleX = originalScaleX*s;
        float scaleY = originalScaleY*s;
        // The scaled values go into sortDepth and distance, the same fields that attach seeds with
        // the unscaled values.
        target.width = scaleX;
        target.height = scaleY;
        
        return true;
    }

	@Override
    public final void attach( RenderItem item ) {
		super.attach(item);
		
    	item.width = originalScaleX;
    	item.height = originalScaleY;
    }
}

package app.flight.ui;

import nl.veltabex.gfx.android.core.RenderItem;

/**
 * An {@link AnimationCycle} that plays once and scales its item up once the
 * frame reaches {@code growFrom}.
 * <p>
 * Each frame from {@code growFrom} on adds {@code upScale} to the scale factor, so
 * the scale grows linearly with the frame index.
 */

public class PulseAnimation extends AnimationCycle {

	public final float originalScaleX;
	public final float originalScaleY;
	public final int growFrom;
	public final float upScale;
	
	public PulseAnimation(float originalScaleX, float originalScaleY, int first, int last, int interval, int growFrom, float upScale) {
		// Repeat count 1: the cycle plays once, then advance returns false.
		super(first, last, interval, 1);
		
		this.upScale = upScale;
		this.originalScaleX = originalScaleX;
		this.originalScaleY = originalScaleY;
		this.growFrom = growFrom;
	}

	@Override
    public final boolean advance(long elapsedMillis) {
        if( !super.advance(elapsedMillis) ) {
        	return false;
        }
        
        int frame = target.frameIndex;
        // Example: growFrom 5, upScale 0.1, frame 7 give factor 3 and a scale of 1.3 times the
        // original.
        int factor = (frame < this.growFrom) ? 0 : frame-this.growFrom+1;
        float scale = 1 + upScale*factor;
        float scaleX = originalScaleX*scale;
        float scaleY = originalScaleY*scale;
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

package app.flight.ui;

import nl.veltabex.gfx.android.core.RenderItem;
import lifecycle.Expirable;

/**
 * A frame-animation cycle for a {@link RenderItem}.
 * <p>
 * Steps the item's frame from {@code first} up to before {@code last}, one frame
 * per {@code interval}. A {@code repeat} count of -1 repeats indefinitely.
 */
public class AnimationCycle implements Expirable {

	public final int first;
	public final int range;
	public final int period;
	public final int repeatCount;
	public long elapsed = 0L;
    public RenderItem target = null;
	
	public AnimationCycle(int first, int last, int interval, int repeat) {
		super();
		
		this.first = first;
		this.range = last - first;
        this.repeatCount = repeat;
		this.period = interval;
	}

	@Override
    public boolean advance(long elapsedMillis) {
        if( repeatCount != -1 ) {
        	// Example: first 2, last 6, repeat 2 give range 4, so the cycle stops once 8 whole
        	// periods have elapsed.
        	int counter = (int)elapsed / period;
        	if( counter >= repeatCount*range ) {
        	    return false;
        	}
        }
        
        // period and range must be non-zero, since both are int divisors. Example: elapsed 250,
        // period 100, range 4, first 2 give frame 4.
        int frameId = (int)elapsed/period%range + first;
        target.frameIndex = frameId;
        // Time is added after the frame is set, so the first call shows frame first.
        elapsed += elapsedMillis;
        return true;
    }

	@Override
	public void attach( RenderItem item ) {
		this.target = item;
	}
}

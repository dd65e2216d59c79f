/*
 * Heading gauge skinned with GameScene.secondaryIcon. It reports a multiplier of 1 and replaces
 * the default needle with its own triangle.
 */
package nl.veltabex.pacf.cockpit;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import app.flight.Tile;

import flight.game.GameScene;

import app.gauge.GaugeView;

public class Compass extends GaugeView
{
	public Compass(Context context)
    {
        super(context);
    }

    public Compass(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public Compass(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
    }
    
    @Override
    public final void buildNeedle()
    {
        super.buildNeedle();
        // Replaces the path built by super.buildNeedle: the base corners sit at plus and minus
        // needleHalfWidth, 0.75 of the length on one side, and the tip sits the full needleLength
        // on the other.
        needle = new Path();
        needle.moveTo(-needleHalfWidth, needleLength * 0.75f);
        needle.lineTo(0.0f, -needleLength);
        needle.lineTo(needleHalfWidth, needleLength * 0.75f);
        needle.close();
    }

    @Override
    public float getMultiplier()
    {
    	// 360 / 360 evaluates to 1.
    	return 360.0f / 360.0f;
    }

	@Override
	public Tile getSkinTile()
	{
		return GameScene.secondaryIcon;
	}
}

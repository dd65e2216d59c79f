/*
 * Altitude gauge skinned with GameScene.primaryIcon. Every constructor turns on the GaugeView
 * shadow, and the gauge reports a multiplier of 120.
 */
package nl.veltabex.pacf.cockpit;

import android.content.Context;
import android.util.AttributeSet;

import app.flight.Tile;

import app.gauge.GaugeView;

import flight.game.GameScene;

public class Altimeter extends GaugeView
{
	@Override
	public Tile getSkinTile()
	{
		return GameScene.primaryIcon;
	}

	public Altimeter(Context context)
    {
        super(context);
        hasShadow = true;
    }

    public Altimeter(Context context, AttributeSet attr)
    {
        super(context, attr);
        hasShadow = true;
    }

    public Altimeter(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        hasShadow = true;
    }

    @Override
    public float getMultiplier()
    {
    	// (100 / 50) * 60 = 2 * 60, so the multiplier is 120.
    	return (100.0f / 50.0f) * 60.0f;
    }
}

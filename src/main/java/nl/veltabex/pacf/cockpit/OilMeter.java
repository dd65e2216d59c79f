/*
 * Oil gauge skinned with GameScene.tertiaryIcon. Every constructor sets GaugeView's animating
 * flag, and the gauge reports a multiplier of 3.5.
 */
package nl.veltabex.pacf.cockpit;

import android.content.Context;
import android.util.AttributeSet;

import app.flight.Tile;

import app.gauge.GaugeView;

import flight.game.GameScene;

public class OilMeter extends GaugeView
{
	@Override
	public Tile getSkinTile()
	{
		return GameScene.tertiaryIcon;
	}

	public OilMeter(Context context)
    {
        super(context);
        animating = true;
    }

    public OilMeter(Context context, AttributeSet attr)
    {
        super(context, attr);
        animating = true;
    }

    public OilMeter(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
        animating = true;
    }

    @Override
    public float getMultiplier()
    {
    	return 3.5f;
    }
}

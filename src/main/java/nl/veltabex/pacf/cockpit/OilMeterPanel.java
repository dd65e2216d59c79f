/*
 * OilMeter variant whose only change is the skin tile, GameScene.senaryIcon. The animating flag
 * and 3.5 multiplier still come from OilMeter.
 */
package nl.veltabex.pacf.cockpit;

import android.content.Context;
import android.util.AttributeSet;

import app.flight.Tile;

import flight.game.GameScene;

public class OilMeterPanel extends OilMeter
{
	@Override
	public Tile getSkinTile()
	{
		return GameScene.senaryIcon;
	}

	public OilMeterPanel(Context context)
    {
        super(context);
    }

    public OilMeterPanel(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public OilMeterPanel(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
    }
}

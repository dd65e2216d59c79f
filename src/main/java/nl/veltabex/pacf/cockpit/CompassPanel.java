/*
 * Compass variant whose only change is the skin tile, GameScene.quinaryIcon. Needle shape and
 * multiplier still come from Compass.
 */
package nl.veltabex.pacf.cockpit;

import android.content.Context;
import android.util.AttributeSet;

import app.flight.Tile;

import flight.game.GameScene;

public class CompassPanel extends Compass
{
	@Override
	public Tile getSkinTile()
	{
		return GameScene.quinaryIcon;
	}

	public CompassPanel(Context context)
    {
        super(context);
    }

    public CompassPanel(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public CompassPanel(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
    }
}

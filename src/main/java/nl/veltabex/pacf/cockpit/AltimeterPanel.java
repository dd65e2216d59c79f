/*
 * Altimeter variant whose only change is the skin tile, GameScene.quaternaryIcon. Shadow and the
 * 120 multiplier still come from Altimeter.
 */
package nl.veltabex.pacf.cockpit;

import android.content.Context;
import android.util.AttributeSet;

import app.flight.Tile;

import flight.game.GameScene;

public class AltimeterPanel extends Altimeter
{
	@Override
	public Tile getSkinTile()
	{
		return GameScene.quaternaryIcon;
	}

	public AltimeterPanel(Context context)
    {
        super(context);
    }

    public AltimeterPanel(Context context, AttributeSet attr)
    {
        super(context, attr);
    }

    public AltimeterPanel(Context context, AttributeSet attr, int defStyle)
    {
        super(context, attr, defStyle);
    }
}

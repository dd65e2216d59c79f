package app.game.weapons;

import math.geometry.Vector3;
import nl.veltabex.core.entity.SmoothFloat;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Controls an in-game turret.
 * <p/>
 * Turrets have a current azimuth that is defined in degrees.
 * <p/>
 * All turrets are defined in the [0, 360] range and may be rotated indefinitely.
 */
public class TurnController extends SmoothFloat
{
	public TurnController(ViewEntity owner, float speed)
	{
		super(owner, speed);
	}

	@Override
	public boolean update()
	{
		if ( !reachedTarget() )
		{
			float goal = value();

			float diff = Vector3.angleDifference(goal, this.current);
			// Steps speed * frameSeconds degrees in the direction given by the sign of the
			// difference.
			float delta = Math.signum(diff) * speed * game.frameSeconds;

			// Snaps onto the target once the remaining angle fits in one step, so it never
			// overshoots.
			if ( Math.abs(diff) <= Math.abs(delta) )
			{
				this.current = goal;
			}
			else
			{
				this.current += delta;

				// rebase
				this.current %= 360;
				if ( this.current < 0 )
					this.current += 360;

				// True only while still turning; the frame that snaps onto the target returns
				// false.
				return true;
			}
		}

		return false;
	}

	@Override
	public final float value()
	{
		if ( blend == 0 )
			return this.target;

		float delta = Vector3.angleDifference(this.startValue, target);
		// Moves from the target back toward startValue by blend, then wraps into [0, 360).
		float t = ((blend * delta) + target) % 360;

		if ( t < 0 )
			t += 360;

		return t;
	}

	@Override
	public final void setTarget(float value)
	{
		// ensure target will be in range
		value %= 360;

		if ( value < 0 )
			value += 360;

		super.setTarget(value);
	}
}

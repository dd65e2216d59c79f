package nl.veltabex.core.entity;

/** a float which has a destination value that smoothly tries to reach that value over time up to a limit */
public class LimitedSmoothFloat extends SmoothFloat
	{
	/** CONSTRUCTOR **/

	public LimitedSmoothFloat(ViewEntity parent, float speed)
		{
		super(parent, speed);
		}

	/** METHODS **/

	@Override
	public final boolean update()
		{
		super.update();
		return !reachedTarget();
		}

	@Override
	public final void setTarget(float f)
		{
		// Target is capped at the owner's radius, so an owner is required.
		super.setTarget(Math.min(f, owner.getRadius()));
		}
	}

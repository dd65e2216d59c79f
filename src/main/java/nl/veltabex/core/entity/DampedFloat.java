package nl.veltabex.core.entity;

/** same as a SmoothFloat, except Damped has a slowdown effect as the current value approaches its target. */
public class DampedFloat extends SmoothFloat
	{
	/**CONSTRUCTOR**/

	public DampedFloat(ViewEntity parent, float speed)
		{
		super(parent, speed);
		}

	/**MEMBERS**/

	/** whether damping is applied */
	public boolean dampingEnabled = true;
	/** the current velocity used to simulate damping.*/
	public final SmoothFloat velocity = new SmoothFloat(null, 200f);
	/** last known direction. used for bouncebacks. */
	public float lastDirection = 0;
	
	/** METHODS**/
	
	@Override
	public boolean update()
		{
		if (!dampingEnabled)
			return super.update();

		float goal = value();
		final float deltaY = goal - current;
		final float sign = Math.signum(deltaY);
		// velocity has no owner, so it never registers itself and is stepped here by hand.
		final SmoothFloat velocity = this.velocity;

		//when sign changes, reset the velocity.
		if (sign != lastDirection)
			{
			// A change of direction, including the first move away from lastDirection 0, restarts
			// acceleration from zero.
			velocity.snapTo(0f); lastDirection = sign;
			}

		// Aims for twice the remaining distance, capped at speed, so motion slows near the goal;
		// e.g. 3 away with speed 10 targets 6.
		velocity.setTarget(Math.min(Math.abs(2f * deltaY), speed));
		velocity.update();

		final float delta = velocity.current * game.frameSeconds;
		final float absDelta = Math.abs(deltaY);

		// Snaps to the goal within one step or closer than 0.01.
		if (absDelta <= delta || absDelta < 0.01f)
			current = goal;
		else
			{
			if (goal > current)
				current += delta;
			else if (goal < current)
				current -= delta;
			}

		if (current == goal)
			velocity.snapTo(0f);

		return current != goal;
		}
	}

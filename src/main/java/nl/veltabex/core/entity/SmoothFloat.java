package nl.veltabex.core.entity;

/** a float which has a destination value that smoothly tries to reach that value over time. **/	
	public class SmoothFloat extends Behaviour
	{
	/**MEMBERS**/

	/** the target value **/
	public float target = 0f;
	/** the current representation of the float. **/
	public float current = 0f;
	/** whether to register with the owner automatically when the target changes **/
	public boolean autoUpdate = true;

	/** the speed at which current tries to move towards target **/
	public float speed;

	/**LOCAL**/	
	
	/** start interpolation value **/
	public float startValue;
	/** interpolation blend param **/
	public float blend;

	/**CONSTRUCTOR**/

	public SmoothFloat(ViewEntity host, float speed)
		{
		super(host);

		this.speed = speed;
		}

	/**METHODS**/

	@Override
	public boolean update()
		{
		final float goal = value();
		// Step scales with frame time; e.g. speed 10 at frameSeconds 0.05 moves 0.5 per update.
		final float speed = this.speed * game.frameSeconds;

		// Snaps once within one step, so current never overshoots the goal.
		if (Math.abs(current - value()) <= speed)
			current = goal;
		else
			{
			if (goal > current)
				current += speed;
			else if (goal < current)
				current -= speed;
			}

		return current != goal;
		}

	/** registers this float with the owner, guided by autoUpdate settings. **/
	public final void register()
		{
		// Skipped when disabled, already queued, ownerless or already at the value.
		if (!autoUpdate || queued || owner == null || reachedTarget())
			return;

		owner.addBehaviour(this);
		}

	/** gets the value aimed for: the target, blended with the start value **/
	public float value()
		{
		if (blend == 0f)
			return target;

		// blend weights the start value; e.g. target 8, start 4, blend 0.25 give 8*0.75 + 4*0.25 =
		// 7.
		final float originalWt = (1f - blend);

		return (target * originalWt) + (startValue * blend);
		}

	/** sets target value **/
	public void setTarget(float f)
		{
		if (target == f)
			return;
		else
			{
			target = f;
			register();
			}
		}

	/** returns whether we have reached the target value and thus no need to keep checking. **/
	public final boolean reachedTarget()
		{
		// Exact float comparison; update() snaps to the goal, so equality is eventually reached.
		return current == value();
		}

	/** Completely snaps this float to a given value without any blending or delay. An object is not necessarily automatically registered, but if it was
		registered it's deregistered. */
	public void snapTo(float f)
		{
		current = f; target = f; blend = 0f;
		boolean prev = queued;

		// reachedTarget() always holds here because current equals target with blend 0;
		// deregistration depends on queued, owner and autoUpdate.
		if (prev && owner != null && prev && autoUpdate && reachedTarget() && queued)
			{
			owner.behaviours.remove(this);
			queued = false;
			}
		}

	/** sets initial value and blend factor to smooth between **/
	public final void setStartAndBlend(float initial, float blend)
		{
		this.startValue = initial;
		this.blend = blend;

		register();
		}
	}

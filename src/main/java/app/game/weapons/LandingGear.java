/*
 * Animates a pair of gear models with the inherited damped angle, where 0 is extended and 113
 * retracted, through a four-state cycle. extend and retract only set a target and a moving state.
 * update copies the angle onto both models and then re-calls the matching method, which finishes
 * the state once reachedTarget holds. Models are attached to the owner node when extension begins
 * and detached only after retraction completes. Passing immediate snaps straight to the end state.
 */
package app.game.weapons;

import math.geometry.Vector3;
import nl.veltabex.core.entity.DampedFloat;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Texture;

/**
 * Controls the landing gear on a flight model
 */
public class LandingGear extends DampedFloat
{
	/**
	 * Both load the same model and differ only by the 180 versus 0 in their rotation's third
	 * component.
	 */
	public final SceneNode2 leftGear, rightGear;
	public GearState gearState;

	public LandingGear(ViewEntity owner, Texture gearTexture)
	{
		super(owner, 15.0f);

		this.gearState = GearState.RETRACTED;

		this.leftGear = ((SceneRenderer) owner.renderer).loadModel("raw/corsair_gear_right_obj", null, gearTexture);
		this.rightGear = ((SceneRenderer) owner.renderer).loadModel("raw/corsair_gear_right_obj", null, gearTexture);

		this.leftGear.cullDistance = this.rightGear.cullDistance = 140;
		this.leftGear.pickable = this.rightGear.pickable = false;
	}

	@Override
	public final boolean update()
	{
		// Copied before super.update, so the models show the previous step's angle.
		leftGear.rotation.north = rightGear.rotation.north = current;

		boolean moving = super.update();

		if ( this.gearState == GearState.RETRACTING )
		{
			retract(false);
		}
		else if ( this.gearState == GearState.EXTENDING )
		{
			extend(false);
		}

		return moving;
	}

	public final void extend(boolean immediate)
	{
		// immediate skips this early return, so a snap is forced even when already extended.
		if ( this.gearState == GearState.EXTENDED && !immediate )
		{
			return;
		}

		SceneNode2 left = this.leftGear,
		  right = this.rightGear;

		if ( immediate )
		{
			snapTo(0.0f);
			((SceneNode2) this.ownerNode).attach(left);
			((SceneNode2) this.ownerNode).attach(right);
			left.rotation.set(0, 0, 180f);
			right.rotation.set(0, 0, 0);
			this.gearState = GearState.EXTENDED;
			return;
		}

		// mark as being extended once the wheel rotation has finished
		else if ( this.gearState == GearState.EXTENDING )
		{
			if ( reachedTarget() )
			{
				this.gearState = GearState.EXTENDED;
			}
			return;
		}

		// if reattaching from retracted state
		else if ( this.gearState == GearState.RETRACTED )
		{
			((SceneNode2) this.ownerNode).attach(left);
			((SceneNode2) this.ownerNode).attach(right);
			// Starting pose for freshly attached models.
			left.rotation.set(0, 95, 180);
			right.rotation.set(0, 95, 0);
		}

		// Reached also from RETRACTING, reversing mid-swing; the models are still attached then.
		setTarget(0.0f); // change rotation direction
		this.gearState = GearState.EXTENDING;
	}

	public final void retract(boolean immediate)
	{
		if ( this.gearState == GearState.RETRACTED && !immediate )
		{
			return;
		}

		SceneNode2 left = this.leftGear,
		  right = this.rightGear;

		if ( immediate )
		{
			snapTo(113.0f);
			((SceneNode2) this.ownerNode).detach(left);
			((SceneNode2) this.ownerNode).detach(right);
			this.gearState = GearState.RETRACTED;
			return;
		}

		// mark as being retracted once the wheel rotation has finished
		else if ( this.gearState == GearState.RETRACTING )
		{
			if ( reachedTarget() )
			{
				((SceneNode2) this.ownerNode).detach(left);
				((SceneNode2) this.ownerNode).detach(right);
				// Detaching only here keeps the gear visible for the whole swing.
				this.gearState = GearState.RETRACTED;
			}
			return;
		}

		setTarget(113.0f); // change rotation direction
		this.gearState = GearState.RETRACTING;
	}

	public final void setPositions(Vector3 left, Vector3 right)
	{
		this.leftGear.position.copyFrom(left);
		this.rightGear.position.copyFrom(right);
	}

	public enum GearState
	{
		EXTENDING, EXTENDED, RETRACTING, RETRACTED,
	}
}

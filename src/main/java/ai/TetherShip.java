package ai;

import flight.game.MessageQueue;
import game.weapon.Torpedo;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;

public class TetherShip extends BombingPlane {
	/** The attached torpedo, if any. */
	public Torpedo tetheredEntity = null;
	public boolean tetherPending = false;
	public final Vector3 tetherOffset = new Vector3(0, -0.15f, -0.3f);

	public TetherShip(GameEntity parent, String modelName) {
		super(parent, modelName);
	}

	@Override
	public final boolean update() {
		if (!super.update())
			return false;

		// The torpedo is released on the first tick after a target is sighted, which makes the
		// plane unloaded again.
		if (tetherPending && tetheredEntity != null) {
			tetherPending = false;
			dropPending = false;
			tetheredEntity.release();
			tetheredEntity = null;
			unloaded = true;
		}
		return true;
	}

	@Override
	public final int getTargetPriority() {
		// Carrying a torpedo makes this plane a more attractive target by 2 priority levels.
		return super.getTargetPriority() + (hasTether() ? 2 : 0);
	}

	@Override
	public final void onTargetSighted(ViewEntity with) {
		// flightTime is reset only when engagement starts, not on every sighting.
		if (!engaged) {
			flightTime = 0;
		}

		engaged = true;
		if (!isLocked() && armed) {
			// A player-flown plane with a torpedo must be in the release envelope; otherwise only
			// a message is shown.
			if (game.focusEntity == this) {
				if (!hasTether()) {
					super.onTargetSighted(with);
					return;
				}

				if (!isTargetInRange()) {
					MessageQueue.instance.showMessageRes(null, R.string.torpedo_release_envelope, 0, 2);
					return;
				}
			}

			tetherPending = true;
			if (tetheredEntity != null)
				tetheredEntity.target = with;

			super.onTargetSighted(with);
		}
	}

	@Override
	public final String getDescription() {
		return tetheredEntity != null
				? MessageQueue.formatString(null, R.string.launch_torpedo_bomber, null) : super.getDescription();
	}

	@Override
	public final void unloadBombs() {
		super.unloadBombs();
		if (tetheredEntity != null) {
			((SceneNode2) view).detach(tetheredEntity.view);
			tetheredEntity = null;
		}

		tetherPending = false;
	}

	/**
	 * @return true when flying low and close to level.
	 */
	public final boolean isTargetInRange() {
		// The release envelope is below 9 altitude, within 10 degrees of roll and within 5 degrees
		// of pitch.
		return getPosition().up < 9 && Math.abs(rollFilter.current) < 10
				&& Math.abs(pitchFilter.current) < 5;
	}

	public final boolean hasTether() {
		return tetheredEntity != null;
	}

	public final void attachTether() {
		if (tetheredEntity != null)
			return;

		unloadBombs();

		// A torpedo is attached only when no bombs remain; unloaded stays false until it is
		// released.
		if (bombsLeft > 0)
			return;

		tetheredEntity = new Torpedo(this);
		tetheredEntity.getLocalPosition().copyFrom(tetherOffset);
		((SceneNode2) view).attach(tetheredEntity.view);
		unloaded = false;
	}
}

package app.game.weapons;

import assets.AssetLookup;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneRenderer;
import game.weapon.FlakShell;

/**
 * An AA gun firing flak shells.
 */
public class FlakGun extends AAGun
{
	/**
	 * Construct an AA Gun.
	 * @param world         the world to add the entity to
	 * @param name      the model name
	 */
	public FlakGun(ViewEntity world, String name, Vector3 p, Vector3 m3, float heading, float pitch, int projectile)
	{
		super(world, name, p, m3, heading, pitch, projectile);

		// The timer durations set here are overwritten on every update by updateCooldowns.
		projectileSpeed = ShipResources.soundManager.flakSpeed;
		fireTimer.setDuration(500);
		aimTimer.setDuration(300);

		pitchController.speed = 22;

		shotSound = ((SceneRenderer) this.state.scene).createSoundSource(AssetLookup.lookup("rec_flak.wav"), 0.75f, 1.0f, 120.0f);
	}

	@Override
	public final void updateTargetRange()
	{
		// randomize the extra lead
		spreadOffset = (target != null && target.isPausedAndInterruptible()) ? 2.5f : 1.25f;
		// The extra lead is uniform in [0, 2.5) for a paused, interruptible target and in [0,
		// 1.25) otherwise.
		spreadOffset = (float) (Math.random() * spreadOffset);

		super.updateTargetRange();
	}

	@Override
	public final GameEntity createProjectile(Vector3 pos, Vector3 dir, float azimuth1, float azimuth2)
	{
		float hx = getTier() / 4.0f;
		// Spreads the azimuth uniformly by plus or minus tier/4 degrees; tier 4 gives plus or
		// minus 1.
		float spreadAzimuth1 = hx * 2.0f * (float) Math.random() - hx + azimuth1;
		float hy = getTier() / 4.0f;
		float spreadAzimuth2 = hy * 2.0f * (float) Math.random() - hy + azimuth2;
		// The fuze distance is uniform within 8 units either side of the predicted aim distance.
		float fuzeDistance = (float) Math.random() * 16.0f + (targetDistance - 8.0f);

		// Java % keeps the sign, so these stay within (-360, 360) but can be negative.
		TMP_VECTOR.set(spreadAzimuth2 % 360, 0, spreadAzimuth1 % 360);
		FlakShell enty = new FlakShell(world, state, pos, TMP_VECTOR, fuzeDistance, projectileSpeed);

		return enty;
	}

	@Override
	public final void updateCooldowns()
	{
		int tier = getTier();
		// Tier 2 gives 360 and 150.
		fireTimer.setDuration(300 + tier * 30);
		aimTimer.setDuration(50 + tier * 50);
	}

	@Override
	public final int getTier()
	{
		return world.sideIndex == state.pendingCount ? ShipResources.soundManager.flakTierFriendly : ShipResources.soundManager.flakTierEnemy;
	}
}

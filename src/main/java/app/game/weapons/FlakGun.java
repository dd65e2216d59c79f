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
	 * @param owner     the vehicle carrying the gun
	 * @param model     the model name
	 */
	public FlakGun(ViewEntity owner, String model, Vector3 mountPos, Vector3 barrelOff, float heading, float range, int damage)
	{
		super(owner, model, mountPos, barrelOff, heading, range, damage);

		// The timer durations set here are overwritten on every update by updateCooldowns.
		projectileSpeed = ShipResources.config.flakSpeed;
		fireTimer.setDuration(500);
		aimTimer.setDuration(300);

		pitchController.speed = 22;

		shotSound = ((SceneRenderer) this.game.scene).createSoundSource(AssetLookup.lookup("rec_flak.wav"), 0.75f, 1.0f, 120.0f);
	}

	@Override
	public final void updateTargetRange()
	{
		// randomize the extra lead
		spreadOffset = (target != null && target.isUnderPlayerControl()) ? 2.5f : 1.25f;
		// The extra lead is uniform in [0, 2.5) for a target under player control and in [0,
		// 1.25) otherwise.
		spreadOffset = (float) (Math.random() * spreadOffset);

		super.updateTargetRange();
	}

	@Override
	public final GameEntity createProjectile(Vector3 pos, Vector3 dir, float azimuth1, float azimuth2)
	{
		float spread1 = getTier() / 4.0f;
		// Spreads the azimuth uniformly by plus or minus tier/4 degrees; tier 4 gives plus or
		// minus 1.
		float spreadAzimuth1 = spread1 * 2.0f * (float) Math.random() - spread1 + azimuth1;
		float spread2 = getTier() / 4.0f;
		float spreadAzimuth2 = spread2 * 2.0f * (float) Math.random() - spread2 + azimuth2;
		// The fuze distance is uniform within 8 units either side of the predicted aim distance.
		float fuzeDistance = (float) Math.random() * 16.0f + (targetDistance - 8.0f);

		// Java % keeps the sign, so these stay within (-360, 360) but can be negative.
		TMP_VECTOR.set(spreadAzimuth2 % 360, 0, spreadAzimuth1 % 360);
		return new FlakShell(owner, game, pos, TMP_VECTOR, fuzeDistance, projectileSpeed);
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
		return owner.sideIndex == game.playerSide ? ShipResources.config.flakTierFriendly : ShipResources.config.flakTierEnemy;
	}
}

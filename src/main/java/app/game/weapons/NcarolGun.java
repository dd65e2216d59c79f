/*
 * A GunTurret preset that uses the North Carolina mount and barrel models.
 */
package app.game.weapons;

import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.ViewEntity;

/**
 * A main turret of the North Carolina: three 16-inch barrels that elevate in a mount turning
 * slowly, firing a salvo every four seconds.
 */
public class NcarolGun extends GunTurret
{
	/** place of the barrels on the mount */
	public static final Vector3 BARREL_POS = new Vector3(0, 0.65f, 0.55f);

	public NcarolGun(ViewEntity owner, Vector3 pos, float heading, float range)
	{
		// Reload is 4000 ms and the turn rate is 0.2 degrees per 60th of a second. Only the range
		// comes from the caller.
		super(owner, "raw/ncarolgun_obj", pos, BARREL_POS, heading, 4000, range, ShipResources.config.destroyerMainGun, 0.2f);
	}
}

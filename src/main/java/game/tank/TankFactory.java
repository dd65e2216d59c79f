/*
 * Builds tanks and arms them: patrol gives a short-range FlakGun, aggressive alone gives an AAGun,
 * and neither leaves the tank without a gun.
 */
package game.tank;

import nl.veltabex.core.entity.EntityFactory;
import nl.veltabex.core.entity.GameEntity;

public class TankFactory extends EntityFactory {

	public final boolean aggressive;
	public final boolean patrol;

	public TankFactory(boolean aggressive, boolean patrol) {
		this.aggressive = aggressive;
		this.patrol = patrol;
	}
	
	@Override
	public final GameEntity create(GameEntity parent) {
		Tank tank = new Tank(parent);
		if (aggressive ||patrol) {
			tank.attachGun(patrol);
		}
		return tank;
	}

}

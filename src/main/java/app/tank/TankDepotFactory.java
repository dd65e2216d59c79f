/*
 * Entity factory whose create call always builds a new TankDepot under the given parent.
 */
package app.tank;

import nl.veltabex.core.entity.EntityFactory;
import nl.veltabex.core.entity.GameEntity;

public class TankDepotFactory extends EntityFactory {
    @Override
    public final GameEntity create(GameEntity parent) {
        return new TankDepot(parent);
    }
}

/*
 * Abstract view entity for ship components; its constructor only forwards parent and host.
 */
package gameentity;

import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

import scene.EntityHost;

public abstract class ShipPart extends ViewEntity {
    public ShipPart(GameEntity parent, EntityHost host) {
        super(parent, host);
    }
}

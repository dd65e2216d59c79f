package app.fleet;

import app.flight.ui.EntityWorld;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Base class for navigation actions of a ship.
 */
public class ShipBehavior extends Action
{
    public CargoShip ship;

    public ShipBehavior(EntityWorld context, final CargoShip ship)
    {
        super(context, ship);
        this.ship = ship;
        // Ship actions cannot be interrupted unless a subclass changes this.
        interruptible = false;
    }

    @Override
    public void setOwner(ViewEntity entity)
    {
        super.setOwner(entity);
        // Keeps ship in step with the level. The entity must be a CargoShip.
        this.ship = (CargoShip) entity;
    }
}

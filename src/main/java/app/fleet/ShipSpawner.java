/*
 * Sets up a ContextState with the world, the source ship, CargoShip.class and 800.
 */
package app.fleet;

import app.flight.ui.EntityWorld;
import nl.veltabex.core.entity.ContextState;

public class ShipSpawner extends ContextState
{
    public ShipSpawner(EntityWorld game, CargoShip source)
    {
        super(game, source, CargoShip.class, 800);
    }
}

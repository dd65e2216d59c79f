package ai;

import app.game.ships.AvengerShip;
import app.game.ships.CorsairShip;
import app.game.ships.ZeroShip;
import flight.game.ShipResources;
import nl.veltabex.core.entity.EntityFactory;
import nl.veltabex.core.entity.GameEntity;

/**
 * Creates the aircraft entity for a given kind.
 */
public class ProjectileSpawner extends EntityFactory {
    public final int kind;
    public final boolean heavy;

    /**
     * Creates a new ProjectileSpawner
     * @param kind type of aircraft
     * @param heavy true to create the heavy variant.
     */
    public ProjectileSpawner(int kind, boolean heavy) {
        this.kind = kind;
        this.heavy = heavy;
    }

    @Override
    public final GameEntity create(GameEntity parent) {
        // Only kind 1 gives nationA's ZeroShip, and heavy is ignored for it. Every other kind
        // value gives a nationB ship: AvengerShip if heavy, otherwise CorsairShip.
        if (kind == 1) {
            return new ZeroShip(ShipResources.nationJapan);
        }
        if (heavy) {
            return new AvengerShip(ShipResources.nationUsa);
        }
        return new CorsairShip(ShipResources.nationUsa);
    }
}

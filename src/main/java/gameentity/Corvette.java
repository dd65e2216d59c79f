package gameentity;

import flight.game.MessageQueue;
import flight.game.ShipResources;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

public class Corvette extends ArmedVehicle {
    public Corvette(GameEntity parent, String model, float bowOffset) {
        // Turn rate is fixed at 0.9. Radius and contact range replace the ArmedVehicle defaults of 26
        // and 700.
        super(parent, model, 0.9f, bowOffset);
        this.radius = 22.0f;
        this.contactRange = 1600.0f;
        this.trail.bowWaveGain = 1.3f;
        this.trail.foamGain = 3.0f;
        this.name = MessageQueue.formatString(null, R.string.ship_battleship, null);
    }

    @Override
    public final void initialize() {
        // Health is read at initialize, not during construction.
        setHealth(ShipResources.config.corvetteHealth);
    }
}

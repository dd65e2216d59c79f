package gameentity;

import flight.game.MessageQueue;
import flight.game.ShipResources;
import nl.veltabex.core.entity.GameEntity;

public class Corvette extends ArmedVehicle {
    public Corvette(GameEntity parent, String name, float distGain) {
        // Trail gain is fixed at 0.9. Radius and contact range replace the ArmedVehicle defaults of 26
        // and 700.
        super(parent, name, 0.9f, distGain);
        this.radius = 22.0f;
        this.contactRange = 1600.0f;
        this.trail.tiltGain = 1.3f;
        this.trail.swayGain = 3.0f;
        this.name = MessageQueue.formatString(null, 2131820596, null);
    }

    @Override
    public final void initialize() {
        // Health is read at initialize, not during construction.
        setHealth(ShipResources.soundManager.corvetteHealth);
    }
}

package app.game.ships;

import app.fleet.CargoShip;
import app.fleet.TrailEntity;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

public class FreighterShip extends CargoShip {

    public FreighterShip(GameEntity entity) {
        super(entity, "raw/freighter_obj", 2, 22.7f);
        radius = 15;
        name = MessageQueue.formatString(null, 2131820878, null);
        TrailEntity trail = this.trail;
        // Both trail gains are set after super(), so they replace whatever the base constructor
        // gave the trail.
        trail.tiltGain = 1.0f;
        trail.swayGain = 1.4f;
    }

    @Override
    public final void setIdleState() {
        setState(ShipResources.soundManager.freighterHealth);
    }

    @Override
    public final void setDeckOffset() {
        new Vector3(0, -17.353f, -3.182f);
    }

}

package app.game.ships;

import ai.PlayerPlane;
import angles.Range;
import flight.game.ShipResources;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;

public class SaratogaCarrier extends Carrier {

    public SaratogaCarrier(GameEntity entity) {
        super(entity, "raw/saratoga_obj", 44.8f);

        // The lift is loaded as a separate model and kept in lift. The hull's render object is
        // attached to it once both exist.
        SceneNode2 model = ((SceneRenderer) renderer).loadModel("raw/saratogalift_obj",null,null);
        lift = model;
        model.position.set(-0.05f,4.999f,deckHeight);
        // The lift is drawn only within 1500 units.
        model.cullDistance = 1500;

        liftControl.setTarget(deckHeight);
        ((SceneNode2) view).attach(model);

        // add surface sites
        addGun(new Vector3(-6.907f, -16.033f, 4), new Range(181, 359), new Range(0, 180), 270, ShipResources.config.carrierGun, false);

        // add a/a guns
        addGun(new Vector3(-5, 37, 4), new Range(181, 359), new Range(0, 180) , 270, ShipResources.config.carrierAntiAir, true);
        addGun(new Vector3(4.706f, -6, 5.6f), new Range(90, 270), new Range(271, 89), 180, ShipResources.config.carrierAntiAir, true);
        addGun(new Vector3(4.739f, 15.5f, 5.8f), new Range(225, 135), new Range(136, 224), 0, ShipResources.config.carrierGun, false);
    }

    @Override
    public final PlayerPlane spawn(boolean torpedoBomber) {
        // A torpedo bomber is an AvengerShip and any other plane a CorsairShip. Both are
        // built around this carrier.
        return torpedoBomber ? new AvengerShip(this) : new CorsairShip(this);
    }

}

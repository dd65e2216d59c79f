package app.game.ships;

import ai.PlayerPlane;
import angles.Range;
import flight.game.ShipResources;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;

public class ShokakuCarrier extends Carrier {

    public ShokakuCarrier(GameEntity entity) {
        super(entity, "raw/shokaku_obj",42);
        // spawnAltitude is set before the lift model is loaded.
        spawnAltitude = 4.7f;

        // create the lift render
        SceneNode2 model = ((SceneRenderer) renderer).loadModel("raw/shokakulift_obj",null,null);
        lift = model;
        model.position.set(0.281f,3.103f,deckHeight);
        model.cullDistance = 1500;

        liftControl.setTarget(deckHeight);
        ((SceneNode2) view).attach(model);

        // add surface sites
        addGun(new Vector3(-5.775f , -19.233f, 4.4f), new Range(181, 359), new Range(0, 180), 270, ShipResources.config.carrierGun, false);

        // add a/a guns
        addGun(new Vector3(-5.091f, 24.128f, 4.4f), new Range(181, 359), new Range(0, 180), 270, ShipResources.config.carrierAntiAir, true);
        // These two guns face 180 and 0 but both take arc 0–180, with 181–359 as deadArc.
        addGun(new Vector3(5.921f, -13.405f, 4.4f), new Range(0, 180), new Range(181, 359), 180, ShipResources.config.carrierAntiAir, true);
        addGun(new Vector3(5.254f, 18.897f, 4.4f), new Range(0, 180), new Range(181, 359), 0, ShipResources.config.carrierGun, false);
    }

    @Override
    public final PlayerPlane spawn(boolean torpedoBomber) {
        // The torpedo-bomber flag is ignored. Both cases get a ZeroShip built around this carrier.
        return new ZeroShip(this);
    }

}

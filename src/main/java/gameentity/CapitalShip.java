package gameentity;

import java.util.ArrayList;

import ai.PlayerPlane;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.BoundingNode;
import nl.veltabex.gfx.android.core.SceneNode2;

public abstract class CapitalShip extends ArmedVehicle implements spawning.Spawner {
    public final Vector3 hullPosition;
    public float spawnAltitude;
    public final Vector3 landingPoint;

    public CapitalShip(GameEntity parent, String name, float trailGain, float distGain) {
        super(parent, name, trailGain, distGain);
        this.spawnAltitude = 5.0f;
        this.hullPosition = new Vector3();
        this.landingPoint = new Vector3();
        this.rollAngle = 0.0f;
        this.frameCount = 100;
        // Hull boxes are tagged so the deck node can be found below
        for (BoundingNode n : (ArrayList<BoundingNode>) ((SceneNode2) view).mesh.items) {
            if (n.name.contains("box_hull")) {
                n.slot = 1;
            }
        }
        // Takes the first node with slot 1, in list order.
        ArrayList nodes = ((SceneNode2) view).mesh.items;
        int size = nodes.size();
        int i = 0;
        BoundingNode nodeDeck;
        while (true) {
            if (i >= size) {
                nodeDeck = null;
                break;
            }
            nodeDeck = (BoundingNode) nodes.get(i);
            if (nodeDeck.slot == 1) {
                break;
            }
            i++;
        }
        if (nodeDeck == null) {
            // Construction fails if the model has no node with slot 1.
            throw new RuntimeException("esa:nodeck");
        }
        // Deck point: 3 units beyond the deck node's north edge, at the node's lowest up
        // coordinate.
        this.hullPosition.set(0.0f, nodeDeck.edgeCornerD.north + 3.0f, nodeDeck.minCorner.up);
    }

    @Override
    public final void attack(GameEntity target) {
        // Locked player planes are skipped and take no damage.
        if ((target instanceof PlayerPlane) && ((PlayerPlane) target).isLocked()) {
            return;
        }
        applyDamage(target);
    }
}

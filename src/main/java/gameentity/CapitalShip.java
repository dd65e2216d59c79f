/*
 * Armed ship that locates its deck at construction. Mesh nodes whose names contain box_hull are
 * tagged with slot 1, the first node with slot 1 becomes the deck, and hullPosition is set 3 units
 * north of the deck's edge, at its lowest up value. A mesh with no such node throws. attack
 * ignores player planes that are locked and applies damage for any other attacker.
 */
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

    public CapitalShip(GameEntity parent, String model, float turnRate, float bowOffset) {
        super(parent, model, turnRate, bowOffset);
        this.spawnAltitude = 5.0f;
        this.hullPosition = new Vector3();
        this.landingPoint = new Vector3();
        this.rollAngle = 0.0f;
        this.frameCount = 100;
        // Hull boxes are tagged so the deck node can be found below
        for (BoundingNode node : (ArrayList<BoundingNode>) ((SceneNode2) view).mesh.items) {
            // A node that already had slot 1 also counts as the deck, even if its name lacks
            // box_hull.
            if (node.name.contains("box_hull")) {
                node.slot = 1;
            }
        }
        ArrayList nodes = ((SceneNode2) view).mesh.items;
        int size = nodes.size();
        int i = 0;
        BoundingNode deck;
        while (true) {
            if (i >= size) {
                deck = null;
                break;
            }
            deck = (BoundingNode) nodes.get(i);
            if (deck.slot == 1) {
                break;
            }
            i++;
        }
        if (deck == null) {
            throw new RuntimeException("esa:nodeck");
        }
        // Carrier reads hullPosition.up as its deck height right after this constructor returns.
        this.hullPosition.set(0.0f, deck.edgeCornerD.north + 3.0f, deck.minCorner.up);
    }

    @Override
    public final void attack(GameEntity attacker) {
        if ((attacker instanceof PlayerPlane) && ((PlayerPlane) attacker).isLocked()) {
            return;
        }
        applyDamage(attacker);
    }
}

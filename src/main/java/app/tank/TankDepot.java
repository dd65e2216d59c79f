package app.tank;

import effects.Engine;
import app.game.weapons.DefenseSystem;
import scene.EntityHost;
import camera.BaseCam;
import camera.FreeCam;
import camera.OrbitCam;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import game.tank.Tank;
import gameentity.ShipPart;
import java.util.ArrayList;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.ChildContainer;
import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.R;

/**
 * Building that spawns tanks. It ignores damage until timeLeft has run down.
 */
public class TankDepot extends ShipPart {
    public final DefenseSystem hitEffects;
    public int spawnCounter = 0;
    /**
     * Grace period, counted down in update.
     */
    public int timeLeft = 3000;

    public TankDepot(GameEntity parent) {
        super(parent, null);
        this.frameCount = 10;
        this.name = "Tank depot";
        SceneNode2 house = ((SceneRenderer) this.renderer).loadModel("raw/house1_obj", null, ShipResources.depotTexture);
        this.view = house;
        house.cullDistance = 800.0f;
        this.hitEffects = new DefenseSystem(house);
    }

    /**
     * Places count tanks spacing apart, starting at -count*spacing/2, then turns the row by
     * heading and moves it to position. For example, count=4 and spacing=10 give x = -20, -10, 0,
     * 10 before jitter. Each tank is registered and returned.
     */
    public static ArrayList createRow(GameEntity parent, int count, float spacing, float heading, Vector3 position) {
        float noGunChance;
        ArrayList row = new ArrayList(count);
        float start = -((count * spacing) / 2.0f);
        for (int i = 0; i < count; i++) {
            // Chance of a tank without gun depends on the quality setting
            int difficulty = ShipResources.settings.difficulty;
            noGunChance = difficulty != 0 ? (difficulty != 1 ? (difficulty != 2 ? 0.8f : 0.75f) : 0.85f) : 0.95f;
            Tank tank = new Tank(parent);
            Vector3 pos = tank.getLocalPosition();
            pos.set((i * spacing) + start, 0.0f, 0.0f);
            // The gun chance is 1 - noGunChance: 5% at quality 0, 15% at 1, 25% at 2 and 20%
            // otherwise.
            if (Math.random() > noGunChance) {
                tank.attachGun(Math.random() > 0.5d);
            }
            // Jitter of up to 3 units is applied before the rotation, so it follows the row's
            // heading.
            pos.offset((float) Math.random() * 3.0f, (float) Math.random() * 3.0f, 0.0f);
            pos.rotateEuler(0.0f, 0.0f, heading);
            pos.add(position);
            // Forced to ground level after position's height was added.
            pos.up = 0.0f;
            tank.headingControl.snapTo(heading);
            tank.register();
            row.add(tank);
        }
        return row;
    }

    @Override
    public final void initialize() {
        setHealth(ShipResources.config.depotHealth);
    }

    @Override
    public final void register() {
        // Removes every effect node from the scene root and from its parent, then empties the
        // list.
        super.register();
        int i = 0;
        DefenseSystem defenseSystem;
        ArrayList nodes;
        while (true) {
            defenseSystem = this.hitEffects;
            nodes = defenseSystem.effectNodes;
            if (i >= nodes.size()) {
                break;
            }
            EntityHost entityHost = (EntityHost) nodes.get(i);
            SceneRenderer sceneRenderer = (SceneRenderer) defenseSystem.scene;
            SceneNode2 node = (SceneNode2) entityHost;
            sceneRenderer.queue.childList.removeChild(node);
            SceneNode2 parentNode = node.owner;
            if (parentNode != null) {
                ChildContainer children = parentNode.container;
                if (children != null) {
                    children.removeChild(node);
                }
            }
            i++;
        }
        nodes.clear();
        int j = 0;
        ArrayList lights;
        while (true) {
            lights = defenseSystem.effectLights;
            if (j >= lights.size()) {
                break;
            }
            SceneNode light = (SceneNode) lights.get(j);
            ArrayList hostNodes = ((SceneNode2) defenseSystem.host).nodes;
            // An effect light is hidden only when the host has a nodes list, but the list is
            // cleared either way.
            if (hostNodes != null) {
                hostNodes.remove(light);
                light.enabled = false;
            }
            j++;
        }
        lights.clear();
    }

    @Override
    public final boolean update() {
        if (this.timeLeft > 0) {
            // Drops by frameMillis (ms per frame) on each call while positive and may end below zero.
            this.timeLeft -= this.game.frameMillis;
        }
        return super.update();
    }

    @Override
    public final BaseCam getCamera() {
        FreeCam orbitCam = new OrbitCam(this);
        orbitCam.follow(this.view, 30.0f);
        return orbitCam;
    }

    @Override
    public final void applyDamage(GameEntity attacker) {
        // Hits during the grace period do nothing.
        if (this.timeLeft > 0) {
            return;
        }
        super.applyDamage(attacker);
        // A hit the depot survives adds or grows a hit effect at the attacker's position.
        if (!isDead()) {
            this.hitEffects.updateTargets(1.0f, attacker.getPosition());
        }
    }

    @Override
    public final void die() {
        super.die();
        this.game.nearEntities.remove(this);
        Engine.getInstance().spawnExplosion(null, getPosition(), 9.0f);
        MessageQueue messageQueue = MessageQueue.instance;
        // Walk up to the root entity for the message
        GameEntity root = this;
        while (true) {
            GameEntity parent = root.parent;
            if (parent == null) {
                break;
            }
            root = parent;
        }
        // The message names the root entity and this depot.
        messageQueue.showMessageText(null, MessageQueue.formatString(root.name, R.string.depot_destroyed, this.name), 2, 3);
    }
}

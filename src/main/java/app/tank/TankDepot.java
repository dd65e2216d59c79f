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

/**
 * Building that spawns tanks. It ignores damage until timeLeft has run down.
 */
public class TankDepot extends ShipPart {
    public final DefenseSystem sprites;
    public int spawnCounter = 0;
    /**
     * Grace period, counted down in update.
     */
    public int timeLeft = 3000;

    public TankDepot(GameEntity gameEntity) {
        super(gameEntity, null);
        this.frameCount = 10;
        this.name = "Tank depot";
        SceneNode2 loadModel = ((SceneRenderer) this.renderer).loadModel("raw/house1_obj", null, ShipResources.depotTexture);
        this.view = loadModel;
        loadModel.cullDistance = 800.0f;
        this.sprites = new DefenseSystem(loadModel);
    }

    /**
     * Places i tanks f apart, starting at -i*f/2, then turns the row by f2 and moves it to
     * vector3. For example, i=4 and f=10 give x = -20, -10, 0, 10 before jitter. Each tank is
     * registered and returned.
     */
    public static ArrayList createRow(GameEntity gameEntity, int i, float f, float f2, Vector3 vector3) {
        float f3;
        ArrayList arrayList = new ArrayList(i);
        float f4 = -((((float) i) * f) / 2.0f);
        for (int i2 = 0; i2 < i; i2++) {
            // Chance of a tank without gun depends on the quality setting
            int i3 = ShipResources.fxManager.difficulty;
            f3 = i3 != 0 ? (i3 != 1 ? (i3 != 2 ? 0.8f : 0.75f) : 0.85f) : 0.95f;
            Tank tank = new Tank(gameEntity);
            Vector3 currentTransform = tank.getLocalPosition();
            currentTransform.set((((float) i2) * f) + f4, 0.0f, 0.0f);
            // The gun chance is 1 - f3: 5% at quality 0, 15% at 1, 25% at 2 and 20% otherwise.
            if (((double) Math.random()) > ((double) f3)) {
                tank.attachGun(Math.random() > 0.5d);
            }
            // Jitter of up to 3 units is applied before the rotation, so it follows the row's
            // heading.
            currentTransform.offset((float) Math.random() * 3.0f, (float) Math.random() * 3.0f, 0.0f);
            currentTransform.rotateEuler(0.0f, 0.0f, f2);
            currentTransform.add(vector3);
            // Forced to ground level after vector3's height was added.
            currentTransform.up = 0.0f;
            tank.shake.snapTo(f2);
            tank.register();
            arrayList.add(tank);
        }
        return arrayList;
    }

    @Override
    public final void initialize() {
        setHealth(ShipResources.soundManager.cruiseAltitude);
    }

    @Override
    public final void register() {
        // Removes every target node from the scene root and from its parent, then empties the
        // list.
        super.register();
        int i = 0;
        DefenseSystem defenseSystem;
        ArrayList arrayList;
        while (true) {
            defenseSystem = this.sprites;
            arrayList = defenseSystem.targets;
            if (i >= arrayList.size()) {
                break;
            }
            EntityHost entityHost = (EntityHost) arrayList.get(i);
            SceneRenderer sceneRenderer = (SceneRenderer) defenseSystem.engine;
            SceneNode2 sceneNode2 = (SceneNode2) entityHost;
            sceneRenderer.queue.childList.removeChild(sceneNode2);
            SceneNode2 parentNode = sceneNode2.owner;
            if (parentNode != null) {
                ChildContainer children = parentNode.container;
                if (children != null) {
                    children.removeChild(sceneNode2);
                }
            }
            i++;
        }
        arrayList.clear();
        int i2 = 0;
        ArrayList arrayList2;
        while (true) {
            arrayList2 = defenseSystem.gunEffects;
            if (i2 >= arrayList2.size()) {
                break;
            }
            SceneNode gunEffect = (SceneNode) arrayList2.get(i2);
            ArrayList effects = ((SceneNode2) defenseSystem.scene).nodes;
            // A gun effect is hidden only when the scene has an effects list, but the list is
            // cleared either way.
            if (effects != null) {
                effects.remove(gunEffect);
                gunEffect.enabled = false;
            }
            i2++;
        }
        arrayList2.clear();
    }

    @Override
    public final boolean update() {
        int i = this.timeLeft;
        if (i > 0) {
            // Drops by targetFps (ms per frame) on each call while positive and may end below zero.
            this.timeLeft = i - this.game.targetFps;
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
    public final void applyDamage(GameEntity gameEntity) {
        // Hits during the grace period do nothing.
        if (this.timeLeft > 0) {
            return;
        }
        super.applyDamage(gameEntity);
        // A hit the depot survives aims its defenses at the attacker's position.
        if (!isDead()) {
            this.sprites.updateTargets(1.0f, gameEntity.getPosition());
        }
    }

    @Override
    public final void die() {
        super.die();
        this.game.nearEntities.remove(this);
        Engine.getInstance().spawnExplosion(null, getPosition(), 9.0f);
        MessageQueue messageQueue = MessageQueue.instance;
        // Walk up to the root entity for the message
        GameEntity gameEntity = this;
        while (true) {
            GameEntity gameEntity2 = gameEntity.parent;
            if (gameEntity2 == null) {
                break;
            }
            gameEntity = gameEntity2;
        }
        // The message names the root entity and this depot.
        messageQueue.showMessageText(null, MessageQueue.formatString(gameEntity.name, 2131820546, this.name), 2, 3);
    }
}

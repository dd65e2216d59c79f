/*
 * Runs one surface ship per frame. The blended steering model feeds heading and speed targets to
 * the two smooth controls, the roll phase advances, and applyState writes heading and roll onto
 * the scene node. Bow wave and foam nodes are loaded in the constructor but enter the render queue
 * only in activate and leave it in deactivate. When the ship dies, its actions are cleared, its
 * speed target drops to zero and it sinks until it is removed from the near list. Construction
 * needs Game.world to exist already, because the hull model is loaded through its scene.
 */
package app.fleet;

import app.flight.ui.Game;
import app.game.weapons.TurnController;
import app.steering.BlendedSteering;
import app.steering.WanderBehavior;
import effects.Engine;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.LimitedSmoothFloat;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;

/**
 * Base of every surface ship. The ship steers by its blended steering model: the heading control
 * turns towards the blended vector and the speed control follows its length, up to the ship's
 * radius, which is its top speed. Without steering input the ship holds its course and speed.
 */
public abstract class CargoShip extends ViewEntity
{
    /** number of formation slots handed out */
    public static int formationCount = 0;

    /**
     * The fleet this ship belongs to; nothing in this class sets it.
     */
    public Fleet fleet;
    public final TrailEntity trail;
    public float wakeScale = 1.0f;
    /** how far the ship rolls in the swell, in degrees either way */
    public float rollAngle = 1.5f;
    /**
     * The roll is rollAngle times the sine of this phase, and the phase grows by frameSeconds each
     * update. Starting it at a random point in 0 to 2π keeps ships from rolling in step.
     */
    public float rollPhase = (float) (Math.random() * Math.PI * 2);
    /** fleet heads are updated every frame, so their followers always see a current position */
    public boolean leader = false;

    /** heading in degrees; its speed is the ship's turn rate in degrees per second */
    public final TurnController headingControl;
    /** speed, capped at the radius; the same float ViewEntity reports as speed */
    public final LimitedSmoothFloat speedControl = super.throttle;
    /** slow weaving every ten seconds or so, enabled by the ships that weave */
    public final WanderBehavior wander;

    /** heading and elevation used to move the ship; elevation stays 0 */
    public final Vector3 orientation = new Vector3();

    /**
     * @param turnRate heading change in degrees per second
     * @param bowOffset forward distance of the bow wave from the ship's origin
     */
    public CargoShip(GameEntity parent, String model, float turnRate, float bowOffset)
    {
        // Game.world.scene must already exist here, or construction fails.
        super(parent, ((SceneRenderer) Game.world.scene).loadModel(model, null, null));
        // The field is replaced with a BlendedSteering, which applySteering reads back on every
        // update.
        this.model = new BlendedSteering();
        this.headingControl = new TurnController(this, turnRate);
        this.wander = new WanderBehavior(this);

        SceneRenderer r = (SceneRenderer) renderer;
        // The bow wave and foam are set unpickable and handed to the trail; they are not drawn
        // until activate queues them.
        SceneNode2 bowWave = r.loadModel("raw/bwex_obj", null, null);
        SceneNode2 foam = r.loadModel("raw/quad10particles_obj", null, null);
        bowWave.pickable = foam.pickable = false;
        this.trail = new TrailEntity(this, bowOffset, bowWave, foam);
    }

    /** pushes heading and roll to the node; the position already lives in the node */
    public void applyState()
    {
        SceneNode2 node = (SceneNode2) view;
        // The heading goes on the up axis and the roll on the north axis. With rollAngle 1.5 and a
        // phase of π/2, north is 1.5 degrees.
        node.rotation.up = Vector3.normalizeDegrees(headingControl.current);
        node.rotation.north = Vector3.normalizeDegrees(rollAngle * (float) Math.sin(rollPhase));
        // Called for its side effect, which refreshes the shared orientation vector from the
        // heading control.
        getOrientation();
    }

    /** marks this ship as its fleet's head or not */
    public void setLeader(boolean leader)
    {
        this.leader = leader;
    }

    @Override
    public boolean isAlwaysUpdated()
    {
        // A fleet head is always updated; other ships follow whatever the base class decides.
        return leader || super.isAlwaysUpdated();
    }

    /** sets the ship type's hull strength from the configuration */
    public void initHullStrength()
    {
    }

    /** the hull strength from the configuration that the ship starts with */
    public void setHullStrength(int strength)
    {
        // The strength is stored as the entity's health, which die and isDead work from.
        setHealth(strength);
    }

    /** deck point hook of the ship types that carry one */
    public void setDeckOffset()
    {
    }

    /**
     * Turns the blended steering into heading and speed targets.
     *
     * @return whether any steering was applied
     */
    public boolean applySteering()
    {
        BlendedSteering blended = model;
        // blend must run before factor and weight are read, since those come from this frame's
        // inputs.
        blended.blend();
        if (blended.factor <= 0)
            return false;

        headingControl.setTarget(Vector3.ZERO.headingTo(blended));
        // The speed target is the blend weight times the radius. A weight of 0.5 on a ship of
        // radius 40 asks for speed 20.
        speedControl.setTarget(blended.weight * getRadius());
        return true;
    }

    /**
     * Follows the target at the given distance, keeping the bearing the ship has from it now.
     *
     * @param holdSecs seconds to hold on after arriving before the next action; 0 holds forever
     */
    public TetheredShip attachTether(GameEntity target, float distance, int holdSecs, boolean force)
    {
        TetheredShip tether = new TetheredShip(this);
        // The bearing is measured from the target relative to the target's own heading. That keeps
        // the ship on the same side of the target as it turns.
        float angle = target.getPosition().relativeHeading(target.getWorldHeading(), getPosition());
        tether.tetherTo(target, angle, distance, force);
        tether.holdSecs = holdSecs;
        // insert puts the tether into the action list, ahead of what the ship was doing, going by
        // the method name.
        actions.insert(tether);
        return tether;
    }

    /** keeps station beside the fleet, clear of its ships */
    public void escort(Fleet escorted, int holdSecs)
    {
        // The distance is both vertical offsets plus 150: offsets of 30 and 20 give a tether of
        // 200. The tether is not forced.
        attachTether(escorted, escorted.getVerticalOffset() + getVerticalOffset() + 150, holdSecs, false);
    }

    @Override
    public void initialize()
    {
        initHullStrength();
    }

    /** the heading the ship is on, also before the node has been given it */
    @Override
    public float getWorldHeading()
    {
        // It reads the control rather than the node, so the value is right before applyState has
        // ever run.
        return Vector3.normalizeDegrees(headingControl.current);
    }

    @Override
    public Vector3 getOrientation()
    {
        // One vector is reused and returned on every call, so callers that keep it see later
        // changes. Elevation is always 0.
        orientation.set(0, 0, Vector3.normalizeDegrees(headingControl.current));
        return orientation;
    }

    /** a sunk ship stops, burns and goes down; it leaves the world once under water */
    @Override
    public void die()
    {
        super.die();
        // Clearing the actions stops any tether or torpedo run from steering the wreck.
        actions.clear();
        speedControl.setTarget(0);
        // An explosion of size 8 at the ship's position, tied to its view.
        Engine.getInstance().spawnExplosion(view, getPosition(), 8);
    }

    @Override
    public boolean update()
    {
        if (!super.update())
            return false;

        if (isDead())
        {
            Vector3 pos = getLocalPosition();
            // The hull sinks 1.5 units per second. From 0 it passes -20 after about 13.3 seconds
            // and is then dropped from the near list.
            pos.up -= 1.5f * game.frameSeconds;
            if (pos.up < -20)
                game.nearEntities.remove(this);
            // It returns inList instead of true, so the result follows whether the wreck is still
            // listed.
            return inList;
        }

        // Order matters: steering sets the targets first, then the new roll and heading go to the
        // node in the same frame.
        applySteering();
        rollPhase += game.frameSeconds;
        applyState();
        return true;
    }

    @Override
    public void activate()
    {
        super.activate();
        SceneRenderer r = (SceneRenderer) renderer;
        // The trail nodes go straight into the render queue, not under the ship's node, and the
        // trail runs as one of the ship's behaviours.
        r.queue.addChild((SceneNode2) trail.bowWave);
        r.queue.addChild((SceneNode2) trail.foam);
        addBehaviour(trail);
        // Gives the node its heading and roll before the first update draws it.
        applyState();
    }

    @Override
    public void deactivate()
    {
        SceneRenderer r = (SceneRenderer) renderer;
        // The trail nodes leave the queue before the base deactivation, mirroring activate in
        // reverse.
        r.queue.removeChild((SceneNode2) trail.bowWave);
        r.queue.removeChild((SceneNode2) trail.foam);
        super.deactivate();
    }
}

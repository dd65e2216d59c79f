/*
 * A three-phase steering state machine built on Action. tick runs the base tick, then update,
 * which moves the action's own point and switches phase. Subclasses supply steer, checkTarget,
 * begin, run and randomRange, and may narrow isAvailable or replace init. Activation takes the aim
 * point from the target's position and sets the heights, but the heights only on the first
 * activation. All state is kept in public fields that subclasses read and write.
 */
package gameentity;

import app.flight.ui.Game;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.core.entity.ViewEntity;

/**
 * An attack run on one target. The action's own point is where the owner steers to.
 * <p>
 * TRANSIT: the owner flies to the aim point (targetEast, targetNorth) at the height launchDelay,
 * coming down to RUN_HEIGHT once within runDistance of it, until checkTarget() says the run may
 * begin. RUN: begin() once, then run() every tick for duration seconds. reset() ends the run:
 * RETURN takes the owner out to at least RETURN_DISTANCE from the target and back up to
 * launchDelay, then TRANSIT starts again. Once the attack is no longer available or the target is
 * gone, the action ends; a run is pulled out of first, through RETURN.
 */
public abstract class TargetedAction extends Action {
    public enum Phase {
        TRANSIT,
        RUN,
        RETURN
    }

    /** height of the last part of the approach when runDistance is set */
    public static final float RUN_HEIGHT = 8f;
    /** distance from the target a reset run turns back at, when runDistance is shorter */
    public static final float RETURN_DISTANCE = 200f;

    public final ViewEntity target;
    /** the aim point on the ground, set by checkTarget() */
    public float targetEast, targetNorth;
    /** seconds left of the run */
    public float duration;
    /** height flown on the way in */
    public float launchDelay;
    /** distance from the aim point within which the run height is flown; 0 keeps the height */
    public float runDistance;
    /**
     * Every activation sets the phase back to TRANSIT.
     */
    public Phase phase = Phase.TRANSIT;
    /** whether init() has run */
    public boolean initialized = false;

    public TargetedAction(ViewEntity owner, ViewEntity target) {
        super(Game.world, owner);
        this.target = target;
    }

    /** called when the owner sets out for the target */
    public void onEnter() {
    }

    /** steers the owner to this action's point */
    public abstract void steer();

    public abstract float randomRange(float min, float max);

    /** updates the aim point; returns true when the run may begin */
    public abstract boolean checkTarget();

    /** starts the run */
    public abstract void begin();

    /** one tick of the run */
    public abstract void run();

    /** whether the owner can still make this attack */
    public boolean isAvailable() {
        return true;
    }

    /** sets launchDelay and runDistance; called once, on the first activation */
    public void init() {
        // The approach height is drawn once per action, between 40 and 80, through the subclass's
        // randomRange. A runDistance of 0 keeps the approach at that height the whole way.
        launchDelay = randomRange(40f, 80f);
        runDistance = 0f;
    }

    /** whether the aim point lies within range of pos, measured on the ground */
    public final boolean isWithin(float range, Vector3 pos) {
        final float de = pos.east - targetEast;
        final float dn = pos.north - targetNorth;
        // Compares squared distances to avoid a square root, and the test is strict: with range
        // 100, an offset of (60, 80) lies exactly 100 away and is not within.
        return de * de + dn * dn < range * range;
    }

    @Override
    public void onActivate() {
        // The initialized flag keeps a reactivated action from redrawing its heights.
        if (!initialized) {
            init();
            initialized = true;
        }
        // The aim point starts at the target's current ground position; checkTarget may move it
        // later.
        final Vector3 pos = target.getPosition();
        targetEast = pos.east;
        targetNorth = pos.north;
        phase = Phase.TRANSIT;
        onEnter();
    }

    /** breaks off the run and flies out for another */
    @Override
    public void reset() {
        phase = Phase.RETURN;
    }

    @Override
    public final void tick() {
        super.tick();
        update();
    }

    public void update() {
        // over is worked out once per update and decides all three phases below.
        final boolean over = !target.isActive() || !isAvailable();
        if (over && phase == Phase.TRANSIT) {
            // During the approach the action ends at once, and the owner moves on to its next
            // action.
            owner.actions.next();
            return;
        }
        // A run in progress is turned into RETURN first, so the owner pulls out before the action
        // ends.
        if (over && phase == Phase.RUN)
            reset();

        final Vector3 ownerPos = owner.getPosition();
        switch (phase) {
            case TRANSIT:
                east = targetEast;
                north = targetNorth;
                // For example, with runDistance 300 the owner flies at 8 within 300 of the aim
                // point and at launchDelay farther out.
                up = runDistance > 0 && isWithin(runDistance, ownerPos) ? RUN_HEIGHT : launchDelay;
                // checkTarget is asked on every approach tick, so it can keep refining the aim
                // point until it agrees.
                if (checkTarget()) {
                    phase = Phase.RUN;
                    begin();
                }
                break;

            case RUN:
                run();
                // The phase check stops a second reset when run has already changed the phase
                // itself.
                duration -= game.frameSeconds;
                if (phase == Phase.RUN && duration <= 0)
                    reset();
                break;

            case RETURN: {
                // Out along the line from the target through the owner.
                final Vector3 targetPos = target.getPosition();
                // For example, a runDistance of 150 turns back at 200, so the steering point is
                // set 250 from the target.
                final float distance = Math.max(runDistance, RETURN_DISTANCE);
                set(0, distance + 50f, 0);
                // The fixed offset is rotated to the heading from the target to the owner, then
                // moved onto the target.
                rotateEuler(0, 0, targetPos.headingTo(ownerPos));
                add(targetPos);
                up = launchDelay;
                steer();
                // Once the owner is no longer near within distance, the action either ends or
                // starts a fresh approach.
                if (!targetPos.isNear2D(distance, ownerPos)) {
                    if (over) {
                        owner.actions.next();
                        return;
                    }
                    phase = Phase.TRANSIT;
                    // onEnter is called again at the start of each new approach.
                    onEnter();
                }
                break;
            }
        }
    }
}

package ai;

import app.flight.ui.EntityWorld;
import math.geometry.Vector3;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Flies to the target, dives on it and releases a bomb.
 */
public class DiveBombAttack extends BombAttack {
    public int cooldown = 0;

    /**
     * Creates a new instance with the given target.
     * @param world active game world
     * @param owner the bomber performing the attack
     * @param enemy enemy to bomb
     */
    public DiveBombAttack(EntityWorld world, BombingPlane owner, ViewEntity enemy) {
        super(world, owner, enemy);
    }

    @Override
    public final boolean checkTarget() {
        Vector3 possibleTarget = target.getPosition();
        targetEast = possibleTarget.east;
        targetNorth = possibleTarget.north;

        // Switches to the run once within 60 of the aim point.
        if (isWithin(60f, owner.getLocalPosition())) {
            // done steering, when the enemy is near the aircraft -> go to run.
            return true;
        }
        steer();
        return false;
    }

    @Override
    public final void begin() {
        owner.throttle.setTarget( owner.getCoreRadius());
        duration = randomRange(50f, 75f);
    }

    @Override
    public final void run() {
        BombingPlane owner = this.owner;
        owner.rollFilter.setTarget(0f);

        // Place the aim point relative to the target.
        setOffset(0f,  target.getSpeed()*4f, 0f);
        // Rotation and anchor take the target's heading and position each frame, so the aim point,
        // offset 4 units per unit of target speed, moves with it.
        setRotation(0f, 0f, target.getWorldHeading());
        setAnchor(target.getLocalPosition());

        // Heading difference towards the aim point.
        Vector3 ownPosition = owner.getLocalPosition();
        float currentHeading = owner.getWorldAngles().up;
        float headingToTarget = ownPosition.headingTo(this);
        // Tested below: an error beyond 90 degrees either way aborts the attack.
        float deltaHeading = Vector3.angleDifference(headingToTarget, currentHeading);

        // Pitch on the correct glide path
        float pitch = owner.getLocalPosition().elevationAngleTo(this);

        // Too low, too steep or off to the side?
        if (owner.getLocalPosition().up < 10f || pitch < -80f || deltaHeading < -90f || deltaHeading > 90f) {

            // Reset the attack.
            reset();
            // Aborts when up < 10, pitch < -80 or heading off by more than 90, before any pitch is
            // set or bomb dropped.
            return;
        }

        // Half the heading error becomes roll: 40 degrees off gives 20 degrees of roll.
        owner.rollFilter.setTarget(deltaHeading / 2f);

        pitch -= 8f;
        // Fewer bombs raise the nose. Elevation -30 with 4 bombs gives a target of -30 - 8 + 0 +
        // 20 = -18; with 1 bomb, -6.
        pitch += (4-owner.bombsLeft)*4;
        owner.pitchFilter.setTarget(20f + pitch);

        // Drops only once the pitch filter is within 3 of its target, and then only when cooldown
        // has run out.
        if (Math.abs(owner.pitchFilter.current - owner.pitchFilter.value()) < 3f) {
            // drop bomb
            if (cooldown <= 0) {
                owner.onTargetSighted(target);
                cooldown = 400;
            }
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        owner.throttle.setTarget( 60f);
    }

    @Override
    public final boolean isAvailable() {
        return owner.bombsLeft > 0;
    }

    @Override
    public final String toString() {
        return "DIVB";
    }

    @Override
    public final void reset() {
        super.reset();
        // Clearing cooldown allows a drop on the next run.
        cooldown = 0;
    }

    @Override
    public final void update() {
        // Runs before super.update(), so run() sees this frame's cooldown. Values below zero still
        // count as ready.
        if (cooldown > 0) cooldown -= game.frameMillis;
        super.update();
    }
}

package app.fleet;

import app.flight.ui.Game;
import app.steering.InterceptBehavior;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Tethers itself to a {@link GameEntity} to follow a targetObj at a set distance, direction and position.
 */
public class TetheredShip extends ShipBehavior
{
    public final InterceptBehavior tether = new InterceptBehavior(owner);
    public Runnable onArrive;
    public Runnable onComplete;
    public int holdTicks = 0;
    public long elapsedMs = 0;
    public boolean arrived = false;

    public final Vector3 tetherPose = new Vector3();

    public TetheredShip(CargoShip spob)
    {
        super(Game.world, spob);
    }

    /**
     * Initializes a new instance of the TetheredShip class.
     *
     * @param spob The tethered ship.
     * @param objectTarget The target object.
     * @param distance The distance to maintain from the targets position.
     * @param myAngle The forward angle to maintain from the targets position.
     * @param maxSpeed The maximum speed.
     */
    public TetheredShip(CargoShip spob, GameEntity objectTarget, float distance, float myAngle, float maxSpeed)
    {
        super(Game.world, spob);
        tether.pursue(objectTarget, distance, myAngle, maxSpeed);
    }

    @Override
    public final void tick()
    {
        InterceptBehavior tether = this.tether;
        boolean active = tether.enabled;
        super.tick();

        // Move on once the tether target is no longer active.
        if (!tether.quarry.isActive())
        {
            // When the tether target is no longer active, the ship moves on to its next action.
            owner.actions.next();
            return;
        }

        if (!arrived && tether.aligning)
        {
            // arrived is never cleared, so onArrive runs at most once.
            arrived = true;
            if (onArrive != null) onArrive.run();
        }

        // Allow wait delay
        if (holdTicks != 0)
        {
            if (arrived)
            {
                // Each call adds game.targetFps, and the total is compared in thousands against
                // holdTicks. With holdTicks 0 the action never completes on its own. Example:
                // steps of 16 and holdTicks 2 finish after 125 calls.
                elapsedMs += (long) game.targetFps;
                if (elapsedMs / 1000 < holdTicks) return;
                if (onComplete != null) onComplete.run();
                owner.actions.next();
            }
        }
    }

    @Override
    public final void setOwner(ViewEntity object)
    {
        super.setOwner(object);
        tether.setEntity(object);
    }

    /**
     * Snaps the tethered ship onto its tether position.
     */
    public final void applyTether()
    {
        // Target's position plus the tether offset rotated by the target's heading.
        final GameEntity targetObject = this.tether.quarry;
        // tetherPose is reused, so each call overwrites it.
        Vector3 v = this.tetherPose;
        v.set(0, this.tether.offset, 0);
        float myAngle = this.tether.angle;
        // The offset points at the target's heading plus the tether angle, wrapped to 0..359.
        // Example: heading 90 and angle 180 give 270.
        v.rotateEuler(0, 0, (targetObject.getWorldHeading() + myAngle) % 360);
        v.add(targetObject.getPosition());

        if (ship.fleet != null && ship.fleet.head == ship)
        {
            // Entity is leading a fleet.  Reposition entity and head of formation.
            Fleet f = ship.fleet;
            // A fleet head moves the whole formation, so the ships tethered to it keep their
            // slots.
            f.placeFormation(v, v.headingTo(targetObject.getPosition()), targetObject.getSpeed());
        }
        else
        {
            // Update current transform and orientation.
            Vector3 t = ship.getLocalPosition();
            t.copyFrom(v);
            this.ship.headingControl.snapTo(targetObject.getWorldHeading());
            this.ship.speedControl.snapTo(targetObject.getSpeed());
            ship.applyState();
        }
    }

    /**
     * Tethers the ship to an object in the scene.
     *
     * @param targetObject The object to follow.
     * @param myAngle The forward angle to maintain from the targets position.
     * @param distance The distance to maintain from the targets position.
     * @param force Whether or not to force it to the tethered position
     */
    public final void tetherTo(GameEntity targetObject, float myAngle, float distance, boolean force)
    {
        myAngle = Vector3.normalizeDegrees(myAngle);
        // The angle is normalized before attaching, and the maximum speed is always 50.
        this.tether.pursue(targetObject, distance, myAngle, 50);

        // Forcing sets only heading and speed, not position. A ship that is not a fleet head turns
        // to face the target.
        if (force)
        {
            if (this.ship.fleet != null && this.ship.fleet.head == this.ship)
            {
                Fleet f = this.ship.fleet;
                f.placeFormation(null, f.getLocalPosition().headingTo(targetObject.getPosition()), targetObject.getSpeed());
            }
            else
            {
                float r = this.ship.getPosition().headingTo(targetObject.getPosition());
                this.ship.headingControl.snapTo(r);
                this.ship.speedControl.snapTo(targetObject.getSpeed());
                this.ship.applyState();
            }
        }
    }

    @Override
    public final void onActivate() { tether.setEnabled(true); }

    @Override
    public final void onDeactivate() { tether.setEnabled(false); }
}

package app.fleet;

import app.flight.ui.Game;
import app.steering.InterceptBehavior;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

/**
 * Tethers itself to a {@link GameEntity} to follow a target at a set distance, direction and position.
 */
public class TetheredShip extends ShipBehavior
{
    public final InterceptBehavior tether = new InterceptBehavior(owner);
    public Runnable onArrive;
    public Runnable onComplete;
    public int holdSecs = 0;
    public long elapsedMs = 0;
    public boolean arrived = false;

    public final Vector3 tetherPose = new Vector3();

    public TetheredShip(CargoShip ship)
    {
        super(Game.world, ship);
    }

    /**
     * Initializes a new instance of the TetheredShip class.
     *
     * @param ship The tethered ship.
     * @param target The target object.
     * @param distance The distance to maintain from the targets position.
     * @param angle The forward angle to maintain from the targets position.
     * @param maxSpeed The maximum speed.
     */
    public TetheredShip(CargoShip ship, GameEntity target, float distance, float angle, float maxSpeed)
    {
        super(Game.world, ship);
        tether.pursue(target, distance, angle, maxSpeed);
    }

    @Override
    public final void tick()
    {
        InterceptBehavior tether = this.tether;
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
        if (holdSecs != 0)
        {
            if (arrived)
            {
                // Each call adds game.frameMillis, and the total is compared in thousands against
                // holdSecs. With holdSecs 0 the action never completes on its own. Example:
                // steps of 16 and holdSecs 2 finish after 125 calls.
                elapsedMs += (long) game.frameMillis;
                if (elapsedMs / 1000 < holdSecs) return;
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
        final GameEntity target = this.tether.quarry;
        // tetherPose is reused, so each call overwrites it.
        Vector3 v = this.tetherPose;
        v.set(0, this.tether.offset, 0);
        float angle = this.tether.angle;
        // The offset points at the target's heading plus the tether angle, wrapped to 0..359.
        // Example: heading 90 and angle 180 give 270.
        v.rotateEuler(0, 0, (target.getWorldHeading() + angle) % 360);
        v.add(target.getPosition());

        if (ship.fleet != null && ship.fleet.head == ship)
        {
            // Entity is leading a fleet.  Reposition entity and head of formation.
            Fleet fleet = ship.fleet;
            // A fleet head moves the whole formation, so the ships tethered to it keep their
            // slots.
            fleet.placeFormation(v, v.headingTo(target.getPosition()), target.getSpeed());
        }
        else
        {
            // Update current transform and orientation.
            Vector3 pos = ship.getLocalPosition();
            pos.copyFrom(v);
            this.ship.headingControl.snapTo(target.getWorldHeading());
            this.ship.speedControl.snapTo(target.getSpeed());
            ship.applyState();
        }
    }

    /**
     * Tethers the ship to an object in the scene.
     *
     * @param target The object to follow.
     * @param angle The forward angle to maintain from the targets position.
     * @param distance The distance to maintain from the targets position.
     * @param force Whether or not to force it to the tethered position
     */
    public final void tetherTo(GameEntity target, float angle, float distance, boolean force)
    {
        angle = Vector3.normalizeDegrees(angle);
        // The angle is normalized before attaching, and the maximum speed is always 50.
        this.tether.pursue(target, distance, angle, 50);

        // Forcing sets only heading and speed, not position. A ship that is not a fleet head turns
        // to face the target.
        if (force)
        {
            if (this.ship.fleet != null && this.ship.fleet.head == this.ship)
            {
                Fleet fleet = this.ship.fleet;
                fleet.placeFormation(null, fleet.getLocalPosition().headingTo(target.getPosition()), target.getSpeed());
            }
            else
            {
                float heading = this.ship.getPosition().headingTo(target.getPosition());
                this.ship.headingControl.snapTo(heading);
                this.ship.speedControl.snapTo(target.getSpeed());
                this.ship.applyState();
            }
        }
    }

    @Override
    public final void onActivate() { tether.setEnabled(true); }

    @Override
    public final void onDeactivate() { tether.setEnabled(false); }
}

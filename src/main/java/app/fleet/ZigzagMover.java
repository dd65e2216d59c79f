/*
 * Keeps moving a waypoint target along a zigzag. Each time the ship reaches the point, stepZigzag
 * moves it further along baseHeading from startPose and over to the other side. The inherited
 * steering keeps following this same object as its destination.
 */
package app.fleet;

import app.flight.ui.EntityWorld;
import math.geometry.Vector3;
import timing.CooldownTimer;

/**
 * Ship will zigzag back and forth along its heading.
 */
public class ZigzagMover extends WaypointMover
{
    /**
     * Shared by every instance as a temporary vector.
     */
    public static final Vector3 scratch = new Vector3();
    public float baseHeading;
    public float stepDistance = 500;
    public float sideOffset = 100;

    public boolean flip = false;                               // Flip direction of turn.
    public final Vector3 startPose = new Vector3();
    public final CooldownTimer timer;
    public int steps = 0;

    public ZigzagMover(EntityWorld game, CargoShip ship)
    {
        super(game, ship);
        this.timer = new CooldownTimer(15000);
    }

    @Override
    public final void onReached()
    {
        stepZigzag();
    }

    /**
     * Moves the target point to the next zigzag position.
     *
     */
    public final void stepZigzag()
    {
        // Advance further along the heading.
        set(0, (steps += 2) * stepDistance, 0);
        // Example with the defaults: the first call sets steps to 2, giving a point 1000 ahead
        // along baseHeading and then 100 toward +90. The second call gives 2000 ahead and 100
        // toward -90.
        rotateEuler(0, 0, baseHeading);
        add(startPose);

        // Now move perpendicular to heading.
        Vector3 vec = scratch;
        vec.set(0, sideOffset, 0);
        vec.rotateEuler(0, 0, baseHeading + (flip ? -90 : 90));
        flip = !flip;
        add(vec);
    }

    @Override
    public final void onActivate()
    {
        // Restarts from the ship's current position with steps at 0 before super.onActivate hands
        // the point to steering. flip is not reset, so the side of the first turn depends on the
        // previous run.
        Vector3 v = owner.getLocalPosition();
        startPose.copyFrom(v);
        timer.remaining = timer.period;
        steps = 0;
        stepZigzag();
        super.onActivate();
    }

    public ZigzagMover(EntityWorld game, CargoShip ship, float heading, float stepDist, float sideDist)
    {
        super(game, ship);
        this.timer = new CooldownTimer(15000);

        baseHeading = heading;
        startPose.copyFrom(owner.getLocalPosition());
        timer.remaining = timer.period;
        steps = 0;
        stepZigzag();
        stepDistance = stepDist;
        sideOffset = sideDist;
    }
}

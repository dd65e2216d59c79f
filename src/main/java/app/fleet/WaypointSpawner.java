package app.fleet;

import java.util.ArrayList;

import app.flight.ui.EntityWorld;
import math.geometry.Vector3;

/**
 * Sends a ship to its waypoints one after another, starting over after the last one.
 */
public class WaypointSpawner extends ShipBehavior
{
    public final ArrayList waypoints = new ArrayList();
    public int waypointIndex = -1;

    public WaypointSpawner(EntityWorld game, CargoShip ship)
    {
        super(game, ship);
    }

    @Override
    public final void tick()
    {
        super.tick();

        ship.actions.size();
    }

    /**
     * Add a waypoint for the ship. Waypoints are visited in the order they were added.
     *
     * @param vec The waypoint.
     */
    public final void addWaypoint(Vector3 vec)
    {
        this.waypoints.add(vec);
    }

    @Override
    public final void onActivate()
    {
        WaypointMover mover = new WaypointMover(this.game, this.ship);
        // The index wraps to 0 after the last waypoint, and the first activation uses index 0. The
        // list needs at least one waypoint or get throws.
        this.waypointIndex++;
        if (this.waypointIndex >= this.waypoints.size())
        {
            this.waypointIndex = 0;
        }

        Vector3 v = (Vector3)this.waypoints.get(this.waypointIndex);
        mover.copyFrom(v);
        // The mover is inserted into the ship's own action list.
        this.ship.actions.insert(mover);
    }
}

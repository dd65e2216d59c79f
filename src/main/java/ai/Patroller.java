package ai;

import app.flight.ui.EntityWorld;
import flight.game.ShipResources;
import nl.veltabex.core.entity.GameEntity;

/**
 * A plane that circles around an entity until its flight time runs out.
 */
public class Patroller extends NavigationBehavior {
    public final GameEntity center;
    public final float patrolRadius;

    /** Current segment of the flight path that we're on. */
    public Direction heading = Direction.NorthWest;
    public float waypointHeight;

    /**
     * Creates a new Patroller at the default radius.
     * @param world active game context.
     * @param aircraft accessor to the aircraft.
     * @param center entity to circle around.
     */
    public Patroller(EntityWorld world, PlayerPlane aircraft, GameEntity center) {
        // Default radius is 250.
        this(world, aircraft, center, 250f);
    }

    public Patroller(EntityWorld world, PlayerPlane aircraft, GameEntity center, float patrolRadius) {
        // The first target is a point on the patrol's edge, like each one after it, and cruise
        // speed is the aircraft's maximum speed.
        super(world, aircraft, center.getLocalPosition(), aircraft.getRadius());
        this.center = center;
        this.patrolRadius = patrolRadius;
        placeOnEdge();
    }

    @Override
    public final String toString() {
        return "PROT";
    }

    @Override
    public final void tick() {
        // The time limit is tested before waypoint arrival, so an aircraft past maxFlightTime
        // leaves even mid-leg.
        if (aircraft.flightTime > ShipResources.config.maxFuel) {

            // Flight time is over: advance to the next state.
            aircraft.actions.next();
        } else {

            if (isNearTarget()) {

                // Pick the next waypoint around the center.
                placeOnEdge();
            }
        }
    }

    /** Picks the next waypoint around the center, a quarter turn on from the last one. */
    public final void placeOnEdge() {

            // Height is 15 up to, but not including, 15 + 0.4 * areaSize; for areaSize 1000 that
            // is 15 to 415.
            waypointHeight = ShipResources.config.areaSize * 0.4f * (float) Math.random() + 15f;
            // Rotation follows the current heading, then heading steps NorthWest, SouthWest,
            // SouthEast, NorthEast and back, so each call turns the waypoint 90 degrees: 315, 225,
            // 135, 45.
            switch (heading) {
                case NorthWest:
                    setOffset(0f, patrolRadius, waypointHeight);
                    setRotation(0f, 0f, 315f);
                    // Anchor is re-read every call, so a moving center is followed.
                    setAnchor(center.getLocalPosition());
                    heading = Direction.SouthWest;
                    break;
                case NorthEast:
                    setOffset(0f, patrolRadius, waypointHeight);
                    setRotation(0f, 0f, 45f);
                    setAnchor(center.getLocalPosition());
                    heading = Direction.NorthWest;
                    break;
                case SouthEast:
                    setOffset(0f, patrolRadius, waypointHeight);
                    setRotation(0f, 0f, 135f);
                    setAnchor(center.getLocalPosition());
                    heading = Direction.NorthEast;
                    break;
                case SouthWest:
                    setOffset(0f, patrolRadius, waypointHeight);
                    setRotation(0f, 0f, 225f);
                    setAnchor(center.getLocalPosition());
                    heading = Direction.SouthEast;
            }
    }

    @Override
    public final void reset() {
        // Every reset also advances heading, moving the patrol on a quarter turn.
        placeOnEdge();
        super.reset();
    }

    /** Direction which we're heading. */
    public enum Direction {
        NorthWest,
        NorthEast,
        SouthEast,
        SouthWest
    }
}

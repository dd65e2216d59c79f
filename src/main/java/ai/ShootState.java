package ai;

import app.flight.ui.EntityWorld;

/**
 * Non-interruptible, blocking state that advances once the aircraft is airborne.
 */
public class ShootState extends Behavior {

    /**
     * Creates a new instance of ShootState.
     * @param world active game world
     * @param aircraft accessor to the aircraft we're controlling
     */
    public ShootState(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft);
        // Together with isBlocking, this state leaves only through its own pending.next() call.
        interruptible = false;
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    @Override
    public final boolean canCollide() {
        return false;
    }

    @Override
    public final void tick() {
        super.tick();

        // Checked after super.update() every frame; until airborne is set, this state never
        // advances.
        if (aircraft.airborne) {

            // Advance to the next state.
            aircraft.actions.next();
        }
    }

    @Override
    public final void reset() {
        aircraft.model.reset();
    }
}

/*
 * An action with two phases. Until it fires, each tick computes a lead point on the target and
 * steers the boat toward it, and it fires once the heading is within 5 degrees. After firing, the
 * torpedo is attached to the boat's node and the launcher moves and updates it while its state is
 * LAUNCHING. Once the state changes, or if the target goes inactive before firing, the boat moves
 * on to its next action.
 */
package app.fleet;

import app.game.ships.PtBoat;
import flight.game.ShipResources;
import game.weapon.Torpedo;
import math.geometry.Vector3;
import nl.veltabex.core.entity.Action;
import nl.veltabex.gfx.android.core.SceneNode2;

/**
 * The torpedo run of a PT boat: the boat turns onto the course that meets the target, then a
 * torpedo slides out of its tube. The launcher moves the torpedo while it is in the tube; once it
 * drops clear it runs on its own and the boat goes on with its next action.
 */
public class TorpedoLauncher extends Action
{
    public final PtBoat boat;
    public final CargoShip target;
    public Torpedo torpedo = null;
    /**
     * The tube's position in the boat's local frame, where each torpedo starts.
     */
    public final Vector3 tube = new Vector3(1.0f, 0, 0.8f);
    public final Vector3 leadPoint = new Vector3();

    public TorpedoLauncher(PtBoat boat, CargoShip target)
    {
        super(boat.game, boat);
        this.boat = boat;
        this.target = target;
    }

    @Override
    public final void tick()
    {
        super.tick();

        if (torpedo == null)
        {
            if (!target.isActive())
            {
                // If the target is gone before a shot, the run is abandoned without firing.
                boat.actions.next();
                return;
            }

            // Lead the target by its travel while the torpedo runs to it.
            Vector3 pos = boat.getPosition();
            // The run time is distance over torpedo speed. At a distance of 600 and a speed of 30
            // that is 20 seconds, so a target at speed 10 is led by 200 units along its direction.
            float run = pos.distance2D(target.getPosition()) / ShipResources.config.torpedoSpeed;
            leadPoint.copyFrom(target.direction);
            leadPoint.scale(target.getSpeed() * run);
            leadPoint.add(target.getPosition());

            float course = pos.headingTo(leadPoint);
            boat.headingControl.setTarget(course);
            // The course is recomputed every tick, so the aim keeps tracking until the boat is
            // within 5 degrees.
            if (Math.abs(Vector3.angleDifference(course, boat.headingControl.current)) < 5)
                fire();
        }
        else if (torpedo.state == Torpedo.State.LAUNCHING)
        {
            // In the tube the torpedo moves with the boat, so the launcher runs it.
            torpedo.move();
            // move comes before update, so update sees the position for this tick.
            torpedo.update();
        }
        else
            boat.actions.next();
    }

    public final void fire()
    {
        torpedo = new Torpedo(boat);
        torpedo.target = target;
        // The position is set in the boat's frame because the torpedo is attached to the boat's
        // node below.
        torpedo.getLocalPosition().copyFrom(tube);
        torpedo.state = Torpedo.State.LAUNCHING;
        ((SceneNode2) boat.view).attach(torpedo.view);
    }
}

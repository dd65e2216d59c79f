package ai;

import app.flight.ui.EntityWorld;

import spawning.SpawnManager;

import gameentity.Carrier;

import nl.veltabex.core.entity.SmoothFloat;

import nl.veltabex.gfx.android.core.SceneNode2;

public class TakeoffBehavior extends Behavior {
    public final PlayerPlane plane;

    public TakeoffBehavior(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft);
        this.plane = aircraft;
        interruptible = false;
    }

    @Override
    public final void tick() {
        super.tick();
        // The threshold is the carrier's bow (the box keeps its largest north in min) plus 3, so a
        // bow at 12 gives 15.
        float catapultAlt = ((SceneNode2) plane.lockTarget.target.getNode()).mesh.boundBox.min.north + 3f;

        if (plane.getLocalPosition().north > catapultAlt) {
            plane.actions.next();
        }
    }

    @Override
    public final String toString() {
        return "LAUN";
    }

    @Override
    public final void onActivate() {
        // flightTime is reset only on the first launch; a repeated activation keeps it.
        if (!plane.launched) {
            plane.flightTime = 0;
        }
        plane.launched = true;
        plane.throttle.speed = 14;
        // The focused plane keeps its current throttle target.
        if (plane != game.focusEntity) {
            plane.throttle.setTarget(plane.getHitRadius());
        }
    }

    @Override
    public final void onDeactivate() {
        final SpawnManager lock = plane.lockTarget;
        final SmoothFloat speed = plane.throttle;

        if (lock != null) {
            Carrier carrier = (Carrier) lock.vessel;
            if (carrier.launchedPlane == plane) {
                carrier.launchedPlane = null;
            }
            // Order matters: the carrier speed is added and the position is converted to world
            // space before the view is detached from the carrier node.
            plane.getRotation().copyFrom(plane.getWorldRotation());
            speed.current += plane.lockTarget.target.getSpeed(); // add carrier speed to plane
            ((SceneNode2) plane.lockTarget.target.getNode()).worldTransformTo(plane.getLocalPosition(), plane.getLocalPosition());
            ((SceneNode2) plane.lockTarget.target.getNode()).detach(plane.view);
        }

        speed.speed = 9;
        plane.landingGear.retract(false);
        plane.noseUpFilter.setTarget(0.0f);

        if (plane instanceof Gunship) {
            ((Gunship) plane).armed = true;
        }

        plane.action.callbackPending = true;
    }
}

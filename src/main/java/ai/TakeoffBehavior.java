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
    public final void playAlert() {
        super.playAlert();
        // The threshold is the carrier's bow (the box keeps its largest north in min) plus 3, so a
        // bow at 12 gives 15.
        float catapultAlt = ((SceneNode2) plane.lockTarget.target.getSpriteData()).mesh.boundBox.min.north + 3f;
        SceneNode2 target = ((SceneNode2) plane.view).parent;

        if (plane.getCurrentTransform().north > catapultAlt) {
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
        plane.steering.speed = 14;
        // The focused plane keeps its current steering target.
        if (plane != game.focusEntity) {
            plane.steering.setTarget(plane.getHitRadius());
        }
    }

    @Override
    public final void onDeactivate() {
        final SpawnManager lock = plane.lockTarget;
        final SmoothFloat speed = plane.steering;

        if (lock != null) {
            Carrier carrier = (Carrier) lock.vessel;
            if (carrier.leadTarget == plane) {
                carrier.leadTarget = null;
            }
            // Order matters: the carrier speed is added and the transform is converted to world
            // space before the view is detached from the carrier node.
            plane.getBounds().copyFrom(plane.getHitBounds());
            speed.current += plane.lockTarget.target.getSpeed(); // add carrier speed to plane
            ((SceneNode2) plane.lockTarget.target.getSpriteData()).worldTransformTo(plane.getCurrentTransform(), plane.getCurrentTransform());
            ((SceneNode2) plane.lockTarget.target.getSpriteData()).detach(plane.view);
        }

        speed.speed = 9;
        plane.aiController.retract(false);
        plane.yawFilter.setTarget(0.0f);

        if (plane instanceof Gunship) {
            ((Gunship) plane).armed = true;
        }

        plane.action.callbackPending = true;
    }
}

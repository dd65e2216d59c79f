package app.steering;

import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;

/**
 * an intercept behavior, created to intercept a set point in space relative to a quarry. The
 * distance between the seeker and quarry is used to calculate the intercept point; this new point
 * is then given to a TargetBehavior which tracks the point.
 */
public class InterceptBehavior extends SteeringBehavior {
    /** tracks the intercept point */
    public final TargetBehavior leadPart=new TargetBehavior(entity);
    /** steers along the quarry's direction, matching its course */
    public final SeekBehavior alignPart=new SeekBehavior(entity);
    /** current intercept point */
    public final Vector3 leadVector=new Vector3();
    /** current aim point */
    public final Vector3 aimPoint=new Vector3();
    /** the quarry we intercept */
    public GameEntity quarry;
    /** offset from the quarry's position to aim at */
    public float offset, angle;
    /** true while the quarry-tracking part is enabled */
    public boolean aligning=false;
    /** when true, apply on next update */
    public boolean ready=true;

    /**
     * Field initializers run after super(e), so leadPart and alignPart are built with this entity.
     */
    public InterceptBehavior(GameEntity e) {
        super(e);
        blendWeight=2;
        timeout=20000;
    }

    @Override
    public boolean setEnabled(boolean b) {
        // Returns whether the state changed. Disabling also turns off alignPart.
        boolean old=super.setEnabled(b);
        if (!b) {
            alignPart.setEnabled(false);
        }
        return old;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void setEntity(ViewEntity entity) {
        super.setEntity(entity);
        this.leadPart.setEntity(entity);
        this.alignPart.setEntity(entity);
    }

    public void apply() {
        ready=false;

        reset();

        // With no quarry, or an inactive one, the result is a zero vector and factor.
        if (quarry==null || !quarry.isActive()) {
            return;
        }

        // aim at a point offset a bit from the quarry's
        Vector3 aim=aimPoint;
        // A point offset ahead of the quarry, rotated by its heading plus angle.
        aim.set(0,offset,0);
        aim.rotateEuler(0, 0, (quarry.getWorldHeading() + angle) % 360);
        aim.add(quarry.getPosition());

        // based on the distance to that point, calculate future location
        float distance=Math.min(400, entity.getPosition().distance3D(aim));
        // Distance is capped at 400. The 0.001 avoids dividing by zero at speed 0; for example,
        // 400 at speed 50 gives t ≈ 8.
        float t=distance/(entity.getSpeed()+0.001f);

        Vector3 v=leadVector;
        v.copyFrom(quarry.getDirection());
        v.scale(quarry.getSpeed()*t);
        v.add(aim);

        // After pursue, leadPart.destination is leadVector, so it tracks whatever leadVector holds
        // here.
        leadPart.apply();
        // Takes over the seek result, including its factor.
        copyFrom(leadPart);

        // alignPart gets the complementary factor. For example, 0.6 gives alignPart 0.4 and enables
        // aligning.
        alignPart.factor=1-factor;
        aligning=factor<0.9f;
        alignPart.setEnabled(aligning);
    }

    public final void pursue(GameEntity quarry, float offset, float angle, float range) {
        angle=Vector3.normalizeDegrees(angle);
        leadPart.destination=leadVector;
        leadPart.dampening=1;
        // Tracking reaches full strength at distances of range or more.
        leadPart.maxSpeed=range;
        leadPart.pending=true;

        alignPart.target=quarry;
        alignPart.timeout=1000;
        alignPart.pending=true;

        this.quarry=quarry;
        this.offset=offset;
        this.angle=angle;
        // The next updateTimer applies the new pursuit.
        this.ready=true;
    }

}

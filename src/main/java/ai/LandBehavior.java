/*
 * Brings a plane back to its carrier and lands it. The behavior carries its own position, which
 * moveAlongApproach places out from the carrier's deck point along the carrier heading. RETURN
 * steers to that point; APPROACH takes the carrier's landing lock or, if another plane holds it,
 * inserts three holding ApproachStates; FINAL_APPROACH tracks a point that slides toward the deck,
 * rolls and pitches onto it, and on touchdown reparents the plane to the carrier node. After
 * touchdown tick only waits for the plane to stop and then resets it, while a carrier that is no
 * longer active kills the plane.
 */
package ai;

import java.util.ArrayList;

import app.flight.ui.EntityWorld;
import app.flight.ui.PulseAnimation;

import app.game.weapons.LandingGear;

import camera.DogfightCam;

import spawning.SpawnManager;
import spawning.Spawner;

import flight.game.ShipResources;

import gameentity.CapitalShip;
import gameentity.Carrier;

import math.geometry.Vector3;

import nl.veltabex.core.entity.ViewEntity;

import nl.veltabex.gfx.android.core.ParticleSystem;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneNode2;

public class LandBehavior extends Behavior {
    public enum Phase {
        RETURN,
        APPROACH,
        FINAL_APPROACH;
    }

    /**
     * Starts at RETURN; onActivate and onDeactivate both return it there.
     */
    public Phase phase = Phase.RETURN;
    /**
     * Set on touchdown and cleared by onActivate.
     */
    public boolean landingComplete = false;
    public final DogfightCam landingCam = new DogfightCam(null);
    /**
     * Scratch vector reused every frame for the deck-height calculation, so no vector is allocated
     * there per tick.
     */
    public final Vector3 tempVector = new Vector3();

    public LandBehavior(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft);
        interruptible = false;
    }

    @Override
    public final void tick() {
        super.tick();

        if (landingComplete) {
            // A stopped plane is reset only while it still has a lock target.
            if (aircraft.getSpeed() <= 0 && aircraft.lockTarget != null) {
                aircraft.resetState();
            }
            return;
        }
        SpawnManager lock = aircraft.lockTarget;

        // With the carrier's entity inactive there is nowhere to land, so the queue is cleared and
        // the plane is killed.
        if (!lock.target.isActive()) {
            aircraft.actions.clear();
            aircraft.die();
            return;
        }

        // Measured in 2D against this behavior's own point, with a radius of 20.
        boolean nearCarrier = isNear2D(20, aircraft.getLocalPosition());

        switch (phase) {
        case RETURN:
            if (nearCarrier) {
                phase = Phase.APPROACH;
                // Entering APPROACH moves the point to 175 out along the carrier's heading line
                // and 5 above the deck point.
                aircraft.throttle.setTarget(aircraft.getCoreRadius());
                moveAlongApproach(aircraft.lockTarget, 175, 5, 0);
            } 
            else {
                NavigationBehavior.steerToward(aircraft, this);
            }
            break;

        case APPROACH: {
            EntityWorld world = game;
            ViewEntity target = lock.target;
            // tryLock fails while another plane holds the carrier's landing lock.
            if (!lock.tryLock(aircraft)) {
                // another plane is landing: queue holding points around the carrier
                SpawnManager current = aircraft.lockTarget;
                float height = (float) (Math.random() * (ShipResources.config.ceiling / 6.0f)) + 15;
                // Each call moves this behavior's point just before the next ApproachState is
                // built with this behavior; the legs sit 250 out at +15 and -15 degrees and 300
                // out on the heading, all at one height of 15 up to 15 plus ceiling/6, e.g. 15..65
                // for a ceiling of 300.
                moveAlongApproach(current, 250, height, 15);
                aircraft.actions.insert(new ApproachState(world, aircraft, this, aircraft.getHitRadius()));
                moveAlongApproach(current, 250, height, -15);
                aircraft.actions.insert(new ApproachState(world, aircraft, this, aircraft.getHitRadius()));
                moveAlongApproach(current, 300, height, 0);
                aircraft.actions.insert(new ApproachState(world, aircraft, this, aircraft.getHitRadius()));
                // The phase stays APPROACH, so the next tick of this behavior tries the lock
                // again.
                break;
            }
            if (!nearCarrier) {
                NavigationBehavior.steerToward(aircraft, this);
                break;
            }
            // The landing camera follows the plane with the carrier as its opponent and is added
            // only when not already in use.
            if (!landingCam.inUse) {
                landingCam.follow(aircraft.view, 12.0f);
                landingCam.opponent = target.getNode();
                landingCam.setup(80, 10.0f, "Landing");
                world.director.add(landingCam);
            }
            phase = Phase.FINAL_APPROACH;
            // Approach speed is the carrier's speed plus 35, so a carrier at 20 gives a throttle
            // target of 55.
            aircraft.throttle.setTarget(target.getSpeed() + 35);
            aircraft.landingGear.extend(false);
            break;
        }

        case FINAL_APPROACH: {
            EntityWorld world = game;
            ViewEntity target = lock.target;
            final float deckHeight = aircraft.heightOnDeck;
            final Spawner vessel = lock.vessel;
            final CapitalShip ship = (CapitalShip) vessel;
            final Vector3 approachPoint = ship.landingPoint;
            // Writes into the ship's shared landingPoint: the hull position is raised by heightOnDeck,
            // then converted to world space.
            approachPoint.copyFrom(ship.hullPosition);
            approachPoint.up += deckHeight;
            ((SceneNode2) ship.view).worldTransformTo(approachPoint, approachPoint);
            Vector3 pos = aircraft.getPosition();

            // Heading error to the deck point itself, blended into the course correction below.
            float pointError = Vector3.angleDifference(pos.headingTo(approachPoint), aircraft.getWorldAngles().up);
            float dist = pos.distance2D(approachPoint);
            boolean onDeck = false;

            // Touchdown checks start only once the 2D distance to the deck point is below the
            // target's vertical offset.
            if (dist < target.getVerticalOffset()) {
                Vector3 deckPoint = tempVector;
                // Drops the plane's point to 0, converts it with worldToLocal, sets the deck
                // height, then converts back; trackHeight is the deck height at that spot.
                deckPoint.copyFrom(pos);
                deckPoint.up = 0.0f;
                ((SceneNode2) target.getNode()).worldToLocal(deckPoint, deckPoint);
                CapitalShip carrier = (Carrier) vessel;
                deckPoint.up = carrier.hullPosition.up + aircraft.heightOnDeck;
                ((SceneNode2) target.getNode()).worldTransformTo(deckPoint, deckPoint);
                float trackHeight = deckPoint.up;

                // find the first entity whose model lies under the plane
                Vector3 posAbove = new Vector3(pos.east, pos.north, 1);
                ArrayList spriteBuffer = EntityWorld.nearbyBuffer;
                // Gathers ViewEntities within 90 of the probe into the shared nearbyBuffer, which
                // is cleared after the scan so later users find it empty.
                world.nearEntities.getObjects(posAbove, 90f, ViewEntity.class, spriteBuffer, true);
                int size = spriteBuffer.size();
                ViewEntity hit = null;
                for (int index = 0; index < size; index++) {
                    ViewEntity candidate = (ViewEntity) spriteBuffer.get(index);
                    // A nonzero pickNode result counts as a hit; only the first hit is kept, so
                    // onDeck is true only when that first hit is the carrier.
                    if (((SceneNode2) candidate.getNode()).pickNode(posAbove) != 0) {
                        hit = candidate;
                        break;
                    }
                }
                spriteBuffer.clear();
                onDeck = hit == target;

                // Touchdown needs the carrier under the plane and the plane at or below the deck
                // height.
                if (onDeck && pos.up <= trackHeight) {
                    aircraft.pitchLocked = true;

                    // touchdown smoke at both wheels
                    LandingGear gear = aircraft.landingGear;
                    ParticleSystem smokeSprite = ShipResources.expSprite;
                    PulseAnimation spec = new PulseAnimation(0.6f, 0.6f, 13, 16, 300, 14, 0.7f);
                    PlayerPlane emitter = aircraft;
                    // Each wheel gets its own PulseAnimation and smoke sprite, placed at the
                    // wheel's world position raised by the top of its mesh bounds.
                    RenderItem leftPuff = emitter.createSprite(smokeSprite, spec);
                    SceneNode2 leftWheel = gear.leftGear;
                    leftPuff.copyFrom(leftWheel.getWorldPosition());
                    leftPuff.up += leftWheel.mesh.boundBox.max.up;
                    emitter.addSprite(leftPuff);
                    RenderItem rightPuff = emitter.createSprite(ShipResources.expSprite, new PulseAnimation(0.6f, 0.6f, 13, 16, 300, 14, 0.7f));
                    SceneNode2 rightWheel = gear.rightGear;
                    rightPuff.copyFrom(rightWheel.getWorldPosition());
                    rightPuff.up += rightWheel.mesh.boundBox.max.up;
                    emitter.addSprite(rightPuff);

                    if (lock != null) {
                        SceneNode2 carrierNode = (SceneNode2) lock.target.getNode();
                        // Reparents the plane to the carrier: the position and rotation become
                        // carrier-relative and angles wrap once, so -30 becomes 330.
                        carrierNode.worldToLocal(aircraft.getLocalPosition(), aircraft.getLocalPosition());
                        aircraft.getRotation().subtract(((SceneNode2) lock.target.getNode()).getWorldRotation());
                        if (aircraft.getRotation().east < 0) {
                            aircraft.getRotation().east += 360;
                        }
                        if (aircraft.getRotation().north < 0) {
                            aircraft.getRotation().north += 360;
                        }
                        if (aircraft.getRotation().up < 0) {
                            aircraft.getRotation().up += 360;
                        }
                        carrierNode.attach(aircraft.view);
                        aircraft.throttle.current += -lock.target.getSpeed(); // remove carrier speed from plane
                    }
                    aircraft.rollFilter.setTarget(0.0f);
                    aircraft.pitchFilter.setTarget(0.0f);
                    aircraft.throttle.setTarget(0.0f);
                    // On deck the throttle filter's speed is 18; takeoff later sets 14 and 9 on
                    // leaving the carrier.
                    aircraft.throttle.speed = 18;
                    // Pins the plane to the same hull-plus-heightOnDeck height used for trackHeight.
                    aircraft.getLocalPosition().up = carrier.hullPosition.up + aircraft.heightOnDeck;
                    // From here on tick only waits for the stop, and the phase stays
                    // FINAL_APPROACH.
                    landingComplete = true;
                    // Leaves the switch, skipping the steering below.
                    break;
                }
            }

            set(0, -dist, 0);
            rotateEuler(0, 0, target.getWorldHeading());
            add(approachPoint);

            float heading = Vector3.angleDifference(pos.headingTo(this), aircraft.getWorldAngles().up);
            float pointDist = pos.distance2D(this);
            float courseError = Vector3.angleDifference(target.getWorldHeading(), aircraft.getWorldAngles().up);

            // Within 0.5 of the line the course error stays the carrier heading error.
            if (pointDist > 0.5f) {
                if (pointDist > 20) {
                    if (dist < 75) {
                        // too close and off track: start the approach again
                        aircraft.noseUpFilter.setTarget(0.0f);
                        // onActivate returns to RETURN, retracts the gear and moves the point back
                        // to 225 out at a height of 40.
                        onActivate();
                        break;
                    }
                    // Far off the line, the plane steers at half the heading error to the line
                    // point.
                    courseError = heading / 2;
                } else {
                    // radius shrinks as the plane closes, capped at 20: at dist 80 it is 8, and a
                    // pointDist of 5 gives an angle of 4, which is signed and averaged with
                    // pointError; an angle of 1 or less keeps the carrier heading error.
                    float radius = Math.min(dist / 10f, 20);
                    float angle = Math.min(pointDist, 10) / 10f * radius;
                    if (angle > 1) {
                        courseError = (Math.signum(heading) * angle + pointError) / 2;
                    }
                }
            }

            // Pitch aims at the deck point with one degree added.
            float pitch = pos.elevationAngleTo(approachPoint) + 1;

            // Once over the deck the nose is held at -4 instead.
            aircraft.pitchFilter.setTarget((onDeck ? -4.0f : pitch));

            // Roll is courseError clamped to -45..45.
            if (courseError < -45) {
                courseError = -45;
            }
            float roll = courseError > 45 ? 45 : courseError;

            aircraft.rollFilter.setTarget(roll);

            // Inside 100 the lock is freed for the next plane's tryLock and the throttle aims at
            // the core radius value.
            if (dist < 100) {
                if (lock.locker == aircraft) {
                    lock.locker = null;
                }
                aircraft.throttle.setTarget(aircraft.getCoreRadius());
            }
            // Inside 50 both ifs run, so this lower target replaces the one just set, and the
            // nose-up filter aims at 15.
            if (dist < 50) {
                aircraft.throttle.setTarget(aircraft.radius * 0.5f);
                aircraft.noseUpFilter.setTarget(15);
            }
            break;
        }
        }
    }

    @Override
    public final boolean canCollide() {
        // Only RETURN allows collisions; the approach phases and the rollout on deck ignore them.
        return phase == Phase.RETURN;
    }

    /**
     * Places this behavior's point radius out from the deck point along the carrier heading turned
     * by angle, then climb above it: radius 225 and climb 10 give a point 225 out and 10 over the
     * deck point. It overwrites the ship's landingPoint on the way.
     */
    public final void moveAlongApproach(SpawnManager lock, float radius, float climb, float angle) {        
        set(0,-radius,0);
        rotateEuler(0, 0, lock.target.getWorldHeading()+angle);

        final float deckHeight = aircraft.heightOnDeck;
        final CapitalShip ship = (CapitalShip) lock.vessel;
        final Vector3 approachPoint = ship.landingPoint;
        approachPoint.copyFrom(ship.hullPosition);
        approachPoint.up += deckHeight;
        ((SceneNode2) ship.view).worldTransformTo(approachPoint, approachPoint); // transform approach point into world space
        add(approachPoint);
        up += climb;
    }

    @Override
    public final String toString() {
        return "LAND";
    }

    @Override
    public final void onActivate() {
        aircraft.action.tick();
        aircraft.taxiing = true;
        phase = Phase.RETURN;
        moveAlongApproach(aircraft.lockTarget, 225, 10, 0);
        // up is overwritten to an absolute 40, replacing the climb just added.
        up = 40;
        aircraft.throttle.setTarget(aircraft.getHitRadius());
        aircraft.landingGear.retract(false);
        landingComplete = false;
    }

    @Override
    public final void onDeactivate() {
        // The lock is released only if this plane holds it, so another plane's lock is left alone.
        SpawnManager lock = aircraft.lockTarget;
        if (lock.locker == aircraft) {
            lock.locker = null;
        }
        aircraft.landingGear.retract(false);
        aircraft.noseUpFilter.setTarget(0.0f);
        aircraft.action.callbackPending = true;
        phase = Phase.RETURN;
    }
}

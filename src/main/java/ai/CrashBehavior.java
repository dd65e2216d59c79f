/*
 * Drives a plane's crash in two phases. onActivate sets a random nose-down pitch and a bank in the
 * current turn direction, hands an orbiting crash camera to the director and drops the engine
 * sound. tick waits in STALL until both pitch and roll filters reach their targets, then attaches
 * the dive sound, records the altitude and enters DIVE. In DIVE each frame keeps rolling the plane
 * the same way, steepens the pitch toward -90 and raises the dive sound's volume as altitude
 * falls. Collisions are off throughout and the behavior marks itself not interruptible.
 */
package ai;

import java.util.ArrayList;

import app.flight.ui.EntityWorld;

import assets.AssetLookup;

import camera.OrbitCam;

import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Sprite;

public class CrashBehavior extends Behavior {
    public enum Phase {
        STALL,
        DIVE
    }

    public final Sprite divebombSound;
    public Phase phase;
    public boolean turningRight = true;
    /**
     * Stays -1 until the dive begins; from then on it is the altitude where the volume ramp
     * starts.
     */
    public float entryAltitude = -1;
    public final OrbitCam crashCam = new OrbitCam(null);

    public CrashBehavior(EntityWorld world, PlayerPlane aircraft) {
        super(world, aircraft);
        final SceneRenderer renderer = (SceneRenderer) world.scene;
        // Created once per behavior and only attached to the plane's scene node when the dive
        // starts.
        divebombSound = renderer.createSoundSource(AssetLookup.lookup("rec_divebomb.wav"), 0.8f, 1.0f, 225);
        divebombSound.setState(true, false);
        interruptible = false;
    }

    @Override
    public final boolean isBlocking() {
        return true;
    }

    @Override
    public final void tick() {
        super.tick();

        // phase is only set by onActivate, so the behavior must be activated before its first
        // tick.
        switch (phase) {
            case STALL:
                if (aircraft.pitchFilter.reachedTarget() && aircraft.rollFilter.reachedTarget()) {
                    // swap the engine sound for the dive sound
                    ArrayList listeners = ((SceneNode2) aircraft.view).soundSources;
                    if (listeners != null) {
                        listeners.remove(aircraft.engineSound);
                    }
                    ((SceneNode2) aircraft.view).addSoundSource(divebombSound);
                    entryAltitude = aircraft.getLocalPosition().up;
                    phase = Phase.DIVE;
                    aircraft.throttle.setTarget(125);
                }
                break;

            case DIVE:
                // The roll target grows 50 degrees per second of frame time, so at 0.02 s per
                // frame it moves 1 degree each tick, right or left by turningRight.
                aircraft.rollFilter.setTarget(aircraft.rollFilter.target + (game.frameSeconds * 50) * (turningRight ? +1 : -1));
                if (aircraft.pitchFilter.target > -90) {
                    // The target drops 2 degrees per second while above -90, so it can end
                    // slightly below -90.
                    aircraft.pitchFilter.setTarget(aircraft.pitchFilter.target - game.frameSeconds * 2);
                }
                // Altitude is clamped at 0, so the volume tops out at 1.3.
                final float alt = aircraft.getPosition().up < 0.0 ? 0.0f : aircraft.getPosition().up;
                // Opacity rises from 0.8 at entryAltitude to 1.3 at ground level; entryAltitude
                // 100 at altitude 50 gives 1.05.
                divebombSound.volume = 0.8f + 0.5f / entryAltitude * (entryAltitude - alt);
                break;
        }
    }

    @Override
    public final boolean canCollide() {
        return false;
    }

    @Override
    public final String toString() {
        return "CRSH";
    }

    @Override
    public final void onActivate() {
        aircraft.action.tick();

        // Math.random() is below 1, so the pitch target lies in -30..-20 degrees.
        aircraft.pitchFilter.setTarget(-20 - (float) Math.random() * 10);
        // The dive keeps turning the way the plane already banks; the bank target is 0..90 degrees
        // that way, so a plane at roll 5 gets a target between 0 and 90.
        turningRight = aircraft.rollFilter.current > 0;
        aircraft.rollFilter.setTarget((turningRight ? 90 : -90) * (float) Math.random());
        phase = Phase.STALL;
        crashCam.entity = aircraft;
        crashCam.follow(aircraft.getNode(), 15.0f);
        crashCam.setup(30, 8.0f, "Crashing");
        game.director.add(crashCam);

        ArrayList listeners = ((SceneNode2) aircraft.view).soundSources;
        if (listeners != null) {
            listeners.remove(aircraft.engineSound);
        }
    }

    @Override
    public final void onDeactivate() {
    }
}

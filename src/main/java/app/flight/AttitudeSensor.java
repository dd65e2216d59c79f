/*
 * Turns accelerometer readings into clamped pitch and roll steering values for the flight screen.
 * The nested listener derives a rotation matrix from gravity and a fixed geomagnetic vector,
 * remaps it and reads orientation angles. It keeps the first result as a static reference
 * attitude. While a mission is active, it writes smoothed angles and inputs into static fields of
 * FlightActivity. stop unregisters the listener and drops the manager and sensor.
 */
package app.flight;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import geometry.Angles;

import nl.veltabex.pacf.FlightActivity;

import game.mission.MissionController;
import input.AttitudeListener;

public class AttitudeSensor {

    public SensorManager sensorManager;        // service for orientation updates
    public Sensor sensor;                      // sensor used for orientation
    public OrientationListener listener;       // listener for orientation

    public boolean registered = false;

    public int remapX = SensorManager.AXIS_X;
    public int remapY = SensorManager.AXIS_Y;

    /**
     * Fixed vector used in place of magnetometer data, since only accelerometer events are
     * handled; azimuth therefore rests on this constant.
     */
    public final float[] geomagnetic = {2.7f, 2.7f, 0.0f};
    public final float[] orientation = new float[3];
    public final float[] remappedRotation = new float[9];
    public final float[] rotationMatrix = new float[9];
    public final float[] inclinationMatrix = new float[9];
    public final float[] gravity = new float[3];

    public final AttitudeListener activity;

    /**
     * Static, so the reference attitude is shared by all instances, and stop does not reset it.
     * The listener treats 99999 as the mark that no reading has been captured yet.
     */
    public static float initialAzimuth = 99999f;
    public static float initialPitch;
    public static float initialRoll;

    public class OrientationListener implements SensorEventListener {
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) { } // required by API

        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Copies the shorter of the event array and gravity, at most three values, so a
                // longer values array cannot overflow gravity.
                System.arraycopy(event.values, 0, gravity, 0, event.values.length < gravity.length ?
                        event.values.length : gravity.length);

                // compute the rotation matrix from gravity and the fixed geomagnetic vector
                if (!SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic)) {
                    return;
                }

                if (!SensorManager.remapCoordinateSystem(rotationMatrix, remapX, remapY, remappedRotation)) {
                    return;
                }

                if (orientation != SensorManager.getOrientation(remappedRotation, orientation)) {
                    return;
                }

                float azimuth = (float) Math.toDegrees(orientation[0]);
                float pitch = (float) -Math.toDegrees(orientation[1]);
                float roll = (float) Math.toDegrees(orientation[2]);

                // the first reading becomes the reference attitude
                if (initialAzimuth == 99999f) {
                    initialAzimuth = azimuth;
                    initialPitch = pitch;
                    initialRoll = roll;
                }

                // smooth the readings and turn the tilt from the reference into clamped input
                if (MissionController.current != null) {
                    Angles smoothed = FlightActivity.attitudeAngles;
                    // Each update moves halfway toward the new reading, a running average:
                    // smoothed 10 and reading 20 give 15.
                    smoothed.azimuth = (float) (smoothed.azimuth * 0.5 + azimuth * 0.5f);
                    smoothed.pitch = (float) (smoothed.pitch * 0.5 + pitch * 0.5f);
                    smoothed.roll = (float) (smoothed.roll * 0.5 + roll * 0.5f);
                    float pitchDelta = smoothed.pitch - initialPitch;
                    // Roll tilt from the reference is inverted, scaled by 1.25 and clamped to plus
                    // or minus 60. A 40 degree tilt gives -50, and a 60 degree tilt gives -75,
                    // which is clamped to -60.
                    float rollInput = -(smoothed.roll - initialRoll) * 1.25f;
                    if (rollInput < -60.0f) {
                        rollInput = -60.0f;
                    }
                    FlightActivity.rollInput = rollInput > 60.0f ? 60.0f : rollInput;
                    // Pitch tilt is doubled and clamped to plus or minus 80, so 45 degrees of tilt
                    // gives 90, cut to 80.
                    float pitchInput = pitchDelta * 2.0f;
                    if (pitchInput > 80.0f) {
                        pitchInput = 80.0f;
                    }
                    FlightActivity.pitchInput = pitchInput < -80.0f ? -80.0f : pitchInput;
                }
            }
        }
    }

    public AttitudeSensor(AttitudeListener activity) {
        this.activity = activity;
    }

    public final synchronized void stop() {
        // Cleared before the try block, so the flag is false even if unregistering throws.
        registered = false;
        try {
            if (null != sensorManager && null != listener) {
                sensorManager.unregisterListener(listener);
                listener = null;
            }
            sensorManager = null;
            sensor = null;
        }
        catch (Exception ign) {
          // ignore
        }
    }
}

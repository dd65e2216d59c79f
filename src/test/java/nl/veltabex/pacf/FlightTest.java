/*
 * Runs a whole flight through Screens, from the mission list's Play button to the result screen.
 * Each part of the flight is checked in turn: the cockpit views after thirty frames, a radio line
 * arriving from the pump thread, a simulated accelerometer reading reaching the static steering
 * inputs, the pause dialog holding the world's lock, and a death that costs a life and hands the
 * focus to a new plane. Every later step runs on the same flight, so the steps have to stay in
 * this order.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import ai.PlayerPlane;
import app.flight.ui.Game;
import flight.game.ShipResources;

/**
 * Job 7: Play opens the flight; frames run with the cockpit and its instruments on screen, the
 * radio shows its lines, tilt steers, back pauses with Resume, Restart and Refill, being shot down
 * costs a life and respawns, and once the result shows a tap leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {

    @Test
    public void aMissionFliesWithCockpitRadioTiltAndPause() {
        // The sensor is added before the app starts, so the flight screen can find an
        // accelerometer when it registers its listener.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Screens screens = Screens.toMainMenu();
        screens.tap(R.id.gearButton);
        screens.tap(R.id.button_play);
        screens.awaitScreen(FlightActivity.class);
        FlightActivity flight = (FlightActivity) screens.top();
        assertNotNull(Game.world.focusEntity);
        screens.frames(30);

        // The cockpit overlay with its instruments.
        assertTrue(flight.findViewById(R.id.gauge_altimeter).isShown());
        assertTrue(flight.findViewById(R.id.gauge_compass).isShown());
        assertTrue(flight.findViewById(R.id.throttle).isShown());
        assertTrue(flight.findViewById(R.id.button_weapon).isShown());

        // The radio pump shows the mission's first message within a few seconds.
        TextView radio = flight.findViewById(R.id.radio_1);
        // The pump works in real time, so the test sleeps 50 ms between frames and gives up after
        // 8 seconds; the asserts below then fail if no line arrived.
        long end = System.currentTimeMillis() + 8000;
        while (radio.getText().toString().trim().isEmpty() && System.currentTimeMillis() < end) {
            screens.pause(50);
            screens.frames(1);
        }
        assertEquals(View.VISIBLE, radio.getVisibility());
        assertFalse(radio.getText().toString().trim().isEmpty());

        // Tilting the device steers.
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A level reading first, with gravity along z, then one tilted along x. The assert only
        // needs roll or pitch to have moved, not a particular one.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {4f, 0f, 9.0f}).build());
        assertNotEquals(0f, FlightActivity.rollInput + FlightActivity.pitchInput, 0.01f);

        // Back pauses.
        screens.back();
        AlertDialog pause = Screens.alert();
        assertNotNull(pause);
        assertEquals(flight.getString(R.string.gameplay_pause_notice), shadowOf(pause).getMessage().toString());
        // While the pause dialog shows, the test thread itself holds the world lock, and Resume
        // releases it.
        assertTrue(Game.world.lock.isHeldByCurrentThread());
        screens.button(flight.getString(R.string.gameplay_pause_resume));
        assertNull(Screens.alert());
        assertFalse(Game.world.lock.isHeldByCurrentThread());
        screens.frames(5);

        // Shot down after 13 s in the air: a life goes and a new plane takes the focus.
        PlayerPlane plane = (PlayerPlane) Game.world.focusEntity;
        // The plane is removed from nearEntities by hand after die(), so the next frames see it
        // gone and spawn its replacement.
        plane.flightTime = 13000;
        // Lives are read from the static config before the death, so the assert compares one life
        // fewer.
        int lives = ShipResources.config.lives;
        plane.die();
        Game.world.nearEntities.remove(plane);
        screens.frames(5);
        assertEquals(lives - 1, ShipResources.config.lives);
        assertNotNull(Game.world.focusEntity);
        assertNotSame(plane, Game.world.focusEntity);

        // The result shows ("tap the screen to continue") and a tap leaves.
        AdsTest.sinkOwnCarrier(screens);
        // The result screen keeps the flight open until a tap; radio_1 serves only as some point
        // on the screen to tap.
        assertFalse(flight.isFinishing());
        screens.tap(R.id.radio_1);
        assertTrue(flight.isFinishing());
    }
}

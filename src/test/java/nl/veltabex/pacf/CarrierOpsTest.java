/*
 * Flies the player's plane from the main menu through carrier operations on a real FlightActivity.
 * The test waits in frames, through run, until the plane idles on deck, arms it with the weapon
 * button, and pushes the throttle with touch events sent to the window's root view. It then waits
 * until the plane leaves the deck and taps the landing button. The plane's action state, lock,
 * speed and flags are checked after each step.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.IdleState;
import ai.LandBehavior;
import ai.TetherShip;
import app.flight.ui.Game;
import game.mission.MissionController;
import gameentity.Carrier;

/**
 * Job 8: the player's plane comes up the carrier's elevator, is armed on deck, takes off when the
 * throttle is pushed up, and the landing button hands it to the carrier's landing.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierOpsTest {

    @Test
    public void thePlayerIsArmedOnDeckTakesOffAndIsCalledBackToLand() {
        Screens screens = Screens.toMainMenu();
        screens.tap(R.id.gearButton);
        screens.tap(R.id.button_play);
        screens.awaitScreen(FlightActivity.class);
        FlightActivity flight = (FlightActivity) screens.top();
        // The mission's own carrier must exist once the flight screen is up.
        Carrier carrier = MissionController.carrier;
        assertNotNull(carrier);
        // The focused entity is taken to be the player's plane, a TetherShip.
        TetherShip plane = (TetherShip) Game.world.focusEntity;

        // Up the elevator onto the deck, where it waits for the player.
        run(screens, () -> plane.actions.active() instanceof IdleState, 30000);
        screens.frames(30);
        assertTrue(plane.isLocked());
        // Locked to the deck and at rest.
        assertEquals(0f, plane.getSpeed(), 0f);

        // On deck the weapon button arms it with a torpedo instead of bombs.
        screens.tap(R.id.button_weapon);
        assertTrue(plane.hasTether());
        // hasTether and no bombs left show the torpedo loading took the place of bombs.
        assertEquals(0, plane.bombsLeft);

        // Throttle up: a drag from the middle of the throttle to above its top; the screen redraws.
        View throttle = flight.findViewById(R.id.throttle);
        int[] at = new int[2];
        throttle.getLocationInWindow(at);
        // The throttle's middle in window coordinates, where the drag starts.
        float x = at[0] + throttle.getWidth() / 2f, y = at[1] + throttle.getHeight() / 2f;
        View root = flight.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves to the throttle's top edge at 20 ms, then 20 px above it at 40 ms, and lifts there
        // at 60 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, at[1] - 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, at[1] - 20, 0));
        // Draws the throttle into a bitmap of its own size, so the push is also drawn.
        throttle.draw(new Canvas(Bitmap.createBitmap(throttle.getWidth(), throttle.getHeight(), Bitmap.Config.ARGB_8888)));

        // The plane runs down the deck and leaves it flying.
        run(screens, () -> !plane.isLocked(), 30000);
        // Leaving the deck, the plane must be faster than the carrier it left.
        assertTrue(plane.getSpeed() > carrier.getSpeed());
        assertTrue(plane.airborne && plane.armed && plane.inList);

        // The landing button hands the plane to the carrier's approach and landing, which runs
        // on the next frames (the whole approach takes minutes of flight; FleetWarTest lands a
        // plane on a carrier and rearms it).
        screens.tap(R.id.button_landing);
        // The landing behaviour takes over at once on the tap, and is still active 30 frames
        // later.
        assertTrue(plane.actions.active() instanceof LandBehavior);
        screens.frames(30);
        assertTrue(plane.actions.active() instanceof LandBehavior);
        assertTrue(plane.inList && !plane.isDead());
    }

    /** Frames run until the condition holds, for at most this many milliseconds of flight. */
    static void run(Screens screens, BooleanSupplier until, long ms) {
        // The deadline is read from System.currentTimeMillis; the condition is tested before each
        // frame, so one that already holds runs no frame.
        long end = System.currentTimeMillis() + ms;
        while (!until.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            screens.frames(1);
        }
    }
}

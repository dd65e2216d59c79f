/*
 * Opens the map during a flight and drives it with raw touch events sent to the window's decor
 * view. A drag must move the pan, a drag past the corner must pan by at most half the map, and the
 * carrier's marker must be drawn where the projection puts it. A tap at the centre must select the
 * entity nearest the pan point, and the target button must give that selection the world's focus.
 * The pan is reset after the corner drag so that the drawing and tap checks start from a known
 * place.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ai.TetherShip;
import app.flight.ui.Game;
import game.mission.MissionController;
import math.geometry.Vector3;

/**
 * Job 10: the map button shows the map and draws the units on it; a drag pans it, a tap selects the nearest unit, and the
 * target button gives the selection the world's focus.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

    @Test
    public void theMapPansSelectsTheNearestUnitAndTheTargetButtonFocusesIt() {
        Screens screens = Screens.toMainMenu();
        screens.tap(R.id.gearButton);
        screens.tap(R.id.button_play);
        screens.awaitScreen(FlightActivity.class);
        FlightActivity flight = (FlightActivity) screens.top();
        screens.frames(5);

        screens.tap(R.id.button_map);
        MapSurfaceView map = flight.findViewById(R.id.pacflite_mapview);
        assertEquals(View.VISIBLE, map.getVisibility());

        // Pan: a drag of 100 pixels to the left moves the map east, here from 100 pixels west of the own carrier onto it.
        Vector3 carrier = MissionController.carrier.getPosition();
        // At zoom z a screen pixel spans 1/z world units, so the carrier starts 100 pixels east of
        // the centre. If the drag moves the map by all 100 pixels, the carrier ends at the centre.
        map.panX = carrier.east - 100 / map.targetZoom;
        map.panY = carrier.north;
        float panX = map.panX;
        int[] at = new int[2];
        map.getLocationInWindow(at);
        // The map's centre in window coordinates, since the events are dispatched to the window's
        // root view.
        float x = at[0] + map.getWidth() / 2f, y = at[1] + map.getHeight() / 2f;
        View root = flight.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x - 50, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x - 100, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x - 100, y, 0));
        // Only requires the pan to move by more than one unit, not by the full 100 pixels.
        assertNotEquals(panX, map.panX, 1f);

        // A drag from the centre past the map's right and bottom edges pans as far as one to its corner.
        float startX = map.panX, startY = map.panY;
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger ends 100 pixels past the map's bottom-right corner. The asserts expect half
        // the width and half the height: the pan's east falls and its north rises, because screen
        // y grows downward.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, at[0] + map.getWidth() + 100, at[1] + map.getHeight() + 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, at[0] + map.getWidth() + 100, at[1] + map.getHeight() + 100, 0));
        // The tolerance is one screen pixel expressed in world units.
        assertEquals(startX - map.getWidth() / 2f / map.targetZoom, map.panX, 1 / map.targetZoom);
        assertEquals(startY + map.getHeight() / 2f / map.targetZoom, map.panY, 1 / map.targetZoom);
        map.panX = startX;
        map.panY = startY;

        // The drawing follows the pan: the own carrier's marker is at its projected place, in the own side's colour.
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.drawMap(new Canvas(drawn));
        // Screen x is w/2 + (east − panX)·zoom and screen y is h/2 − (north − panY)·zoom, so north
        // is up. The marker's centre pixel must carry OWN_COLOUR.
        assertEquals(MapSurfaceView.OWN_COLOUR, drawn.getPixel(Math.round(map.getWidth() / 2f + (carrier.east - map.panX) * map.targetZoom),
                Math.round(map.getHeight() / 2f - (carrier.north - map.panY) * map.targetZoom)));

        // Tap: the unit nearest the tapped point is selected.
        screens.tap(R.id.pacflite_mapview);
        assertNotNull(map.selectedEntity);
        // Finds the smallest squared distance over all near entities; the selected entity must
        // match it within 0.01, so a tie with another entity still passes.
        float best = Float.MAX_VALUE;
        float tapNorth = map.panY;
        for (int i = 0; i < Game.world.nearEntities.size(); i++) {
            float de = Game.world.nearEntities.get(i).getPosition().east - map.panX;
            float dn = Game.world.nearEntities.get(i).getPosition().north - tapNorth;
            best = Math.min(best, de * de + dn * dn);
        }
        float de = map.selectedEntity.getPosition().east - map.panX;
        float dn = map.selectedEntity.getPosition().north - tapNorth;
        assertEquals(best, de * de + dn * dn, 0.01f);

        // The map button hides the map again before the target button is pressed.
        screens.tap(R.id.button_map);
        screens.tap(R.id.button_target);
        assertSame(map.selectedEntity, Game.world.focusEntity);

        // With a ship in focus, the weapon button (pressed directly: the map covers it here) changes
        // nothing and lets go of the world.
        assertFalse(map.selectedEntity instanceof TetherShip);
        flight.findViewById(R.id.button_weapon).performClick();
        // After the click, no thread may still hold the world's lock.
        assertFalse(Game.world.lock.isLocked());
    }
}

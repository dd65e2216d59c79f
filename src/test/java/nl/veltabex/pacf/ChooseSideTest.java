/*
 * Drives the app from the main menu to the side chooser and runs frames to check that both plane
 * models turn, and turn together. It then taps the Japan button and checks the choice in three
 * places: the world's playerSide, the stored preference and the label of the menu's side button.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.flight.ui.Game;

/** Job 4: the two planes turn in the 3D view; Japan is saved as the player's side. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSideTest {

    @Test
    public void thePlanesTurnAndJapanBecomesThePlayersSide() {
        Screens screens = Screens.toMainMenu();
        screens.tap(R.id.sideButton);
        ChooseSideActivity choose = (ChooseSideActivity) screens.top();
        // The heading is read before any frame has run, so the comparison after ten frames shows
        // that rendering rotated the model.
        float heading = choose.usShip.getRotation().up;
        screens.frames(10);
        assertNotEquals(heading, choose.usShip.getRotation().up, 0.001f);
        assertEquals(choose.usShip.getRotation().up, choose.japanShip.getRotation().up, 0.001f);

        screens.tap(R.id.pacflite_japan);
        assertTrue(choose.isFinishing());
        assertEquals(1, Game.world.playerSide);
        assertEquals(1, choose.getSharedPreferences("pnfcllite", Context.MODE_PRIVATE).getInt("userside", -1));
        // The tap finished the chooser, and Screens.tap resumes the screen below it, so the menu
        // is on top again here.
        WelcomeActivity menu = (WelcomeActivity) screens.top();
        assertEquals(menu.getString(R.string.rightSide), ((Button) menu.findViewById(R.id.sideButton)).getText().toString());
    }
}

/*
 * From the main menu it checks the default labels, taps the difficulty button through a full cycle
 * and reads the stored value after the second tap. It then opens the side chooser, backs out of it
 * and opens the mission list.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the main menu cycles and saves the difficulty, shows the side, and opens its screens. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void difficultyCyclesAndIsSavedAndTheButtonsOpenTheirScreens() {
        Screens screens = Screens.toMainMenu();
        WelcomeActivity menu = (WelcomeActivity) screens.top();
        Button difficulty = menu.findViewById(R.id.difficultyButton);
        String label = menu.getString(R.string.difficulty);
        // The stored default is Hard.
        assertEquals(label + menu.getString(R.string.difficultyHard), difficulty.getText().toString());
        assertEquals(menu.getString(R.string.leftSide), ((Button) menu.findViewById(R.id.sideButton)).getText().toString());

        // The cycle runs Hard, Extremely hard, Normal and back to Hard, so three taps return to
        // the default label.
        screens.tap(R.id.difficultyButton);
        assertEquals(label + menu.getString(R.string.difficultyExtremelyHard), difficulty.getText().toString());
        screens.tap(R.id.difficultyButton);
        assertEquals(label + menu.getString(R.string.difficultyNormal), difficulty.getText().toString());
        // Normal is stored as 0 under "Difficulty" in the "pnfcllite" preferences; -1 would mean
        // that nothing was stored.
        assertEquals(0, menu.getSharedPreferences("pnfcllite", Context.MODE_PRIVATE).getInt("Difficulty", -1));
        screens.tap(R.id.difficultyButton);
        assertEquals(label + menu.getString(R.string.difficultyHard), difficulty.getText().toString());

        screens.tap(R.id.sideButton);
        assertTrue(screens.top() instanceof ChooseSideActivity);
        // Back finishes the chooser, and Screens.back resumes the menu below it.
        screens.back();
        assertTrue(screens.top() instanceof WelcomeActivity);

        screens.tap(R.id.gearButton);
        assertTrue(screens.top() instanceof SingleMissionActivity);
    }
}

/*
 * Opens the mission list and walks it with the next and previous buttons, checking the shown
 * texts, the stored index and that each selection is MissionController.current. Play must then
 * open the flight with the same mission object.
 */
package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.flight.ui.Game;
import app.mission.TorpedoAlleyMission;
import basicmissions.PatrolMission;
import basicmissions.ScrambleMission;
import game.mission.MissionController;

/**
 * Job 6: the mission list previews its missions in order, wraps around, remembers the choice, and
 * Play starts the chosen mission in the flight screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionListTest {

    @Test
    public void missionsWrapAroundAreRememberedAndPlayOpensTheFlight() {
        Screens screens = Screens.toMainMenu();
        screens.tap(R.id.gearButton);
        SingleMissionActivity list = (SingleMissionActivity) screens.top();
        // Fourteen mission classes, so the indices run from 0 to 13.
        assertEquals(14, list.missionClasses.size());
        assertTrue(list.mission instanceof ScrambleMission);
        assertSame(list.mission, MissionController.current);
        assertEquals(list.mission.name, ((TextView) list.findViewById(R.id.textName)).getText().toString());
        assertEquals(list.mission.title, ((TextView) list.findViewById(R.id.textSubtitle)).getText().toString());
        screens.frames(3);

        screens.tap(R.id.nextButton);
        assertTrue(list.mission instanceof PatrolMission);
        // Next moves from index 0 to 1 and stores it under "LastMissionSelected" at once.
        assertEquals(1, list.getSharedPreferences("pnfcllite", Context.MODE_PRIVATE).getInt("LastMissionSelected", -1));
        // Two steps back from index 1 pass 0 and wrap to 13, the last of the fourteen, which is
        // the torpedo mission.
        screens.tap(R.id.prevButton);
        screens.tap(R.id.prevButton);
        assertTrue(list.mission instanceof TorpedoAlleyMission);
        assertEquals(list.mission.name, ((TextView) list.findViewById(R.id.textName)).getText().toString());

        screens.tap(R.id.button_play);
        screens.awaitScreen(FlightActivity.class);
        assertTrue(MissionController.current instanceof TorpedoAlleyMission);
        // Play keeps the very object the list built; it does not make a new instance.
        assertSame(list.mission, MissionController.current);
        assertNotNull(Game.world.focusEntity);
    }
}

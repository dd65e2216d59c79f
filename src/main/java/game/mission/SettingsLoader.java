/*
 * Reads three saved preferences at construction: difficulty (default 1), the player side (default
 * 0) and the last selected mission (default 0). Each read falls back to its default when
 * PrefsAccess returns no preferences, and Game.world must already exist.
 */
package game.mission;

import android.content.SharedPreferences;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import prefs.PrefsAccess;

public class SettingsLoader {
    public int difficulty;
    public int lastMission;

    public SettingsLoader() {
        this.difficulty = 1;
        this.lastMission = 0;
        final SharedPreferences preferences = PrefsAccess.getPreferences();
        int difficulty;
        if (preferences != null) {
            difficulty = preferences.getInt("Difficulty", 1);
        }
        else {
            difficulty = 1;
        }
        this.difficulty = difficulty;
        final EntityWorld world = Game.world;
        final SharedPreferences preferences2 = PrefsAccess.getPreferences();
        int userSide;
        if (preferences2 != null) {
            userSide = preferences2.getInt("userside", 0);
        }
        else {
            userSide = 0;
        }
        // The side is stored on the world rather than on this object; respawnPlayer reads it
        // there.
        world.playerSide = userSide;
        final SharedPreferences preferences3 = PrefsAccess.getPreferences();
        int lastMission;
        if (preferences3 != null) {
            lastMission = preferences3.getInt("LastMissionSelected", 0);
        }
        else {
            lastMission = 0;
        }
        this.lastMission = lastMission;
    }
}

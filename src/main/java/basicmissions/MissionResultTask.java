/*
 * A Runnable that carries a mission, a win or loss flag and a text, and shows that result when
 * run.
 */
package basicmissions;

import game.mission.MissionController;

/**
 * Shows a mission's result when run. The basic missions set it as a squadron's listener, which
 * runs once the last member is gone, or as a fleet's onDisband.
 */
public class MissionResultTask implements Runnable {
    public final MissionController mission;
    public final boolean success;
    public final String text;

    public MissionResultTask(MissionController mission, boolean success, String text) {
        this.mission = mission;
        this.success = success;
        this.text = text;
    }

    @Override
    public final void run() {
        // The two trailing arguments are always empty strings.
        this.mission.showMissionResult(this.success, this.text, "", "");
    }
}

/*
 * Runnable that reports a win for the HornetsNestMission with the shared win title and the
 * hornets-won text. The mission installs it as the enemy fleet's disband callback.
 */
package app.mission;

import app.AppContext;
import nl.veltabex.pacf.R;

public class MissionWinTask implements Runnable {
    public final HornetsNestMission mission;

    public MissionWinTask(HornetsNestMission mission) {
        this.mission = mission;
    }

    @Override
    public final void run() {
        this.mission.showMissionResult(true, AppContext.context.getString(R.string.mission_win), AppContext.context.getString(R.string.hornets_won), "");
    }
}

/*
 * Runnable that ends the sitting-duck mission as a win: it schedules the end with the mission's
 * target and shows the won message.
 */
package app.mission;

import app.AppContext;
import nl.veltabex.pacf.R;

public class SittingDuckCallback implements Runnable {
    public final SittingDuckMission mission;

    public SittingDuckCallback(SittingDuckMission mission) {
        this.mission = mission;
    }

    @Override
    public final void run() {
        mission.scheduleEndGame(mission.target);
        mission.showMissionResult(true, AppContext.context.getString(R.string.duck_won), "","");

    }
}

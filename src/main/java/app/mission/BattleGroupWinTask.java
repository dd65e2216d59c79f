/*
 * Runnable that reports a win for the given BattleGroupMission with the shared win title and the
 * battle group text. The mission installs it as the enemy fleet's disband callback.
 */
package app.mission;

import android.content.Context;

import app.AppContext;
import nl.veltabex.pacf.R;

public class BattleGroupWinTask implements Runnable {
    public final BattleGroupMission mission;

    public BattleGroupWinTask(BattleGroupMission mission) {
        this.mission = mission;
    }

    @Override
    public final void run() {
        Context context = AppContext.context;
        this.mission.showMissionResult(true, context.getString(R.string.mission_win), context.getString(R.string.battlegroup_won), "");
    }
}

/*
 * Runnable that reports a loss for the EscortFreightersMission with the escort-lost text. That
 * mission installs it as the merchant fleet's disband callback.
 */
package app.mission;

import app.AppContext;
import nl.veltabex.pacf.R;

public class MissionFailTask implements Runnable {
    public final EscortFreightersMission mission;

    public MissionFailTask(EscortFreightersMission mission) {
        this.mission = mission;
    }

    @Override
    public final void run() {
        this.mission.showMissionResult(false, AppContext.context.getString(R.string.escort_lost), "", "");
    }
}

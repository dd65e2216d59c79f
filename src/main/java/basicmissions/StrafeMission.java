/*
 * Builds the own warship fleet and tracks its first carrier as the target. It then adds an enemy
 * convoy, a fighter patrol over that convoy and a torpedo raid on the carrier, all sized from the
 * difficulty read once at the start. Sinking the convoy fires its onDisband task, which reports
 * the win. A quick start skips only the opening message.
 */
package basicmissions;

import app.AppContext;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import math.geometry.Vector3;
import nl.veltabex.pacf.R;

/**
 * An enemy convoy under fighter cover sails near the own carrier, which enemy planes attack. The
 * mission is won when the convoy is sunk and lost with the carrier.
 */
public class StrafeMission extends TrackingMissionBase {

    public StrafeMission() {
        super("MissionStrafe", AppContext.context.getString(R.string.strafe_name),
                AppContext.context.getString(R.string.strafe_briefing), 3, true);
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(0);
        int difficulty = ShipResources.settings.difficulty;
        Fleet fleet = FleetFactory.createWarshipFleet(ownSide, 1, 0, 1, new Vector3(4500, 4500, 0), 0, 18);
        target = fleet.findFirstCarrier();
        fleet.register();
        // 2, 3 or 4 freighters and one tanker for difficulty 0, 1 or 2; placing the convoy
        // registers it.
        Fleet convoy = FleetFactory.createCarrierFleet(enemySide, difficulty + 2, 1, new Vector3(5000, 5000, 0), 8);
        world.spawnNear(convoy, fleet, 1200);
        // The win is tied to the convoy's disbanding, not to a timer.
        convoy.onDisband = new MissionResultTask(this, true, AppContext.context.getString(R.string.strafe_won));
        // Difficulty 0 gives one patrol fighter and difficulty 2 gives three; the raid on the
        // carrier uses the same count.
        spawnPatrol(convoy, difficulty + 1);
        spawnRaid(difficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(target));
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.strafe_start, 1, 3);
    }
}

/*
 * Sets up a carrier-defence scenario. After the base start it fixes the time of day, builds and
 * registers the own warship fleet, and tracks that fleet's first carrier as the target. A torpedo
 * raid sized by difficulty is aimed at that carrier through a TargetFinder and driven by a
 * RandomDelayTimer kept in the mission's timers. The timer's listener reports the win. A quick
 * start sets everything up but skips the opening radio message.
 */
package basicmissions;

import app.AppContext;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.mission2.ApproachMission;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import consent.RandomDelayTimer;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import math.geometry.Vector3;
import nl.veltabex.pacf.R;

/**
 * Enemy raiders head for the own carrier soon after the start, and the player takes off from its
 * deck to meet them. The mission is won when the raid is wiped out and lost with the carrier.
 */
public class ScrambleMission extends TrackingMissionBase {

    public ScrambleMission() {
        super("MissionScramble", AppContext.context.getString(R.string.scramble_name),
                AppContext.context.getString(R.string.scramble_briefing), 3, true);
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(0);
        Fleet fleet = FleetFactory.createWarshipFleet(ownSide, 1, 0, 2, new Vector3(5000, 5000, 0), 0, 18);
        // The target has to be set before the raid is built, because the raid's TargetFinder is
        // created from it.
        target = fleet.findFirstCarrier();
        fleet.register();
        // The raid has 3, 4 or 5 planes for difficulty 0, 1 or 2 and arrives within the first
        // minute.
        RandomDelayTimer raid = TorpedoMission.create(enemySide, ShipResources.settings.difficulty + 3, new ApproachMission(), TorpedoMission.AttackType.randomtype, new TargetFinder(target));
        raid.start(60, 120);
        raid.randomizeDelay(20, 40);
        // The listener runs when the last raider is gone.
        raid.listener = new MissionResultTask(this, true, AppContext.context.getString(R.string.scramble_won));
        // The raid timer is kept with the mission's other timers.
        timers.add(raid);
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.scramble_start, 1, 3);
    }
}

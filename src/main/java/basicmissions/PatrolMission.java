/*
 * Sets up a patrol. It registers an own fleet, makes its first carrier the tracked target, and
 * adds an enemy fighter squadron whose listener reports the win. It also spawns one wave of random
 * enemy ships.
 */
package basicmissions;

import app.AppContext;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.mission2.ApproachMission;
import app.mission2.EscortSquadron;
import app.mission2.RandomFleetFactory;
import consent.RandomDelayTimer;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import math.geometry.Vector3;
import nl.veltabex.pacf.R;

/**
 * The player patrols over the own fleet, where enemy fighters and, on harder levels, enemy
 * warships turn up. The mission is won when the enemy patrol is wiped out and lost with the
 * carrier.
 */
public class PatrolMission extends TrackingMissionBase {

    public PatrolMission() {
        super("MissionPatrol", AppContext.context.getString(R.string.patrol_name),
                AppContext.context.getString(R.string.patrol_briefing), 3, true);
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(1);
        Fleet fleet = FleetFactory.createWarshipFleet(ownSide, 1, 0, 1, new Vector3(5000, 5000, 0), 0, 18);
        // The carrier is looked up before the fleet is registered and stored as the base class's
        // target.
        target = fleet.findFirstCarrier();
        fleet.register();
        // The enemy patrol has 2, 4 or 6 fighters for difficulty 0, 1 or 2, circling our fleet.
        RandomDelayTimer patrol = new EscortSquadron(enemySide, fleet, (ShipResources.settings.difficulty + 1) * 2, new ApproachMission());
        patrol.start(60, 120);
        // Started and given its delay range before it goes into the mission's timers.
        patrol.randomizeDelay(30, 60);
        patrol.listener = new MissionResultTask(this, true, AppContext.context.getString(R.string.patrol_won));
        timers.add(patrol);
        // One wave from a RandomFleetFactory for the enemy side, placed relative to the own fleet.
        spawnWave(fleet, 1, new RandomFleetFactory(enemySide, false));
        // A quick start only skips the message.
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.patrol_start, 1, 3);
    }
}

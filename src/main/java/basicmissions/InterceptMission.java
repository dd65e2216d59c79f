/*
 * Sets up an intercept. It picks a time of day, registers an own warship fleet, and schedules a
 * bomber wave aimed at one of its ships. It listens to the near-entity list so that losing any own
 * CargoShip ends the mission as a defeat. The bomber timer's listener reports the win.
 */
package basicmissions;

import app.AppContext;
import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.mission2.ApproachMission;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import consent.RandomDelayTimer;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.MissionController;
import listener.EntityListener;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

/**
 * The player starts in the air near a carrierless own fleet that enemy bombers are heading for.
 * The mission is won when the bombers are wiped out and lost as soon as one own ship is destroyed.
 */
public class InterceptMission extends MissionController implements EntityListener {

    public InterceptMission() {
        super("MissionIntercept", AppContext.context.getString(R.string.intercept_name),
                AppContext.context.getString(R.string.intercept_briefing), 3, true);
    }

    @Override
    public final void onDestroyed(GameEntity entity) {
        // Any own surface ship counts, not only the bombers' target.
        if ((entity instanceof CargoShip) && entity.isOnCurrentSide()) {
            // The end is scheduled before the result is shown.
            scheduleEndGame(entity);
            showMissionResult(false, AppContext.context.getString(R.string.intercept_lost), "", "");
        }
    }

    @Override
    public final void onAdded(GameEntity entity) {
    }

    @Override
    public final void onRemoved(GameEntity entity) {
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        // Without this registration onDestroyed would never be called.
        world.nearEntities.addListener(this);
        TimeOfDayScene.instance.selectTimeOfDay(2);
        Fleet fleet = FleetFactory.createWarshipFleet(ownSide, 0, 1, 2, new Vector3(5000, 5200, 0), 0, 18);
        fleet.register();
        // 2, 3 or 4 bombers for difficulty 0, 1 or 2, aimed at the first of the fleet's small ships,
        // which their bombs can sink.
        RandomDelayTimer bombers = TorpedoMission.create(enemySide, ShipResources.settings.difficulty + 2, new ApproachMission(), TorpedoMission.AttackType.bomber, new TargetFinder((CargoShip) fleet.ships.get(1)));
        bombers.start(60, 120);
        bombers.randomizeDelay(15, 30);
        // The win is reported through the timer's listener, not from onDestroyed.
        bombers.listener = new MissionResultTask(this, true, AppContext.context.getString(R.string.intercept_won));
        // Added to the mission's timers.
        timers.add(bombers);
        // A quick start skips only the opening message; the setup above is the same.
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.intercept_start, 1, 3);
    }
}

package app.mission;

import app.AppContext;

import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.ZigzagMover;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

public class HornetsNestMission extends TrackingMissionBase {
    public HornetsNestMission() {
        super("MissionHornetsNest", AppContext.context.getString(R.string.hornets_name), AppContext.context.getString(R.string.hornets_briefing), 3, true);
    }

    @Override
    public final void onDestroyed(GameEntity entity) {
        super.onDestroyed(entity);
        if ((entity instanceof Carrier) && !entity.isOnCurrentSide()) {
            scheduleEndGame(entity);
            showMissionResult(true, AppContext.context.getString(R.string.mission_win), AppContext.context.getString(R.string.hornets_won), "");
        }
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(1);
        // Friendly start y is random between 800 and 1200.
        Vector3 point1 = new Vector3(1000.0f, (float) Math.random() * 400.0f + 800.0f, 0.0f);
        Fleet fleet1 = FleetFactory.createWarshipFleet(this.ownSide, 1, 0, 3, point1, 0, 18.0f);
        Vector3 point2 = new Vector3(1600.0f, 1000.0f, 0.0f);
        Fleet fleet2 = FleetFactory.createWarshipFleet(this.enemySide, 1, 0, 3, point2, 0, 18.0f);
        // Disbanding the enemy fleet also counts as a win.
        fleet2.onDisband = new MissionWinTask(this);
        GameEntity ship1 = fleet1.head;
        CargoShip ship2 = fleet2.head;
        Carrier carrier1 = fleet1.findFirstCarrier();
        Carrier carrier2 = fleet2.findFirstCarrier();
        // The own carrier keeps 4..4 on every difficulty; only the enemy carrier's counts change.
        int difficulty = ShipResources.fxManager.difficulty;
        if (difficulty == 0) {
            carrier1.spawnManager.min = 4;
            carrier1.spawnManager.max = 4;
            carrier2.spawnManager.min = 2;
            carrier2.spawnManager.max = 2;
        } else if (difficulty == 1) {
            carrier1.spawnManager.min = 4;
            carrier1.spawnManager.max = 4;
            carrier2.spawnManager.min = 4;
            carrier2.spawnManager.max = 4;
        } else if (difficulty == 2) {
            carrier1.spawnManager.min = 4;
            carrier1.spawnManager.max = 4;
            carrier2.spawnManager.min = 8;
            carrier2.spawnManager.max = 6;
        }
        ship1.actions.add(new ZigzagMover(this.world, carrier1, 0.0f, 600.0f, 100.0f));
        // The enemy is placed within 1200 of the friendly fleet and tethered to its head at 700,
        // so it keeps following the player.
        this.world.spawnNear(fleet2, fleet1, 1200.0f);
        ship2.attachTether(ship1, 700.0f, 9999999, true);
        // Both fleets spawn only after placement and tethering are set.
        fleet1.register();
        fleet2.register();
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.hornets_start_1, 1, 3);
        MessageQueue.instance.showMessageRes(null, R.string.hornets_start_2, 2, 3);
    }
}

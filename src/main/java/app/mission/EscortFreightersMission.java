package app.mission;

import android.app.Activity;

import app.AppContext;

import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.WarshipFleet;
import app.game.ships.FreighterShip;
import app.mission2.RandomFleetFactory;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import spawning.SpawnManager;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.pacf.FlightActivity;
import nl.veltabex.pacf.R;

/**
 * The mission is won by time once the flight activity's elapsed time passes routeMinutes. It is
 * lost when the merchant fleet disbands.
 */
public class EscortFreightersMission extends TrackingMissionBase {

    /**
     * The value 12 is kept only for a difficulty outside 0..2.
     */
    public int routeMinutes = 12;

    public EscortFreightersMission() {
        super("MissionEscortFreighters", AppContext.context.getString(R.string.escort_name), AppContext.context.getString(R.string.escort_briefing), 3, true);
    }

    @Override
    public final void update() {
        super.update();
        Activity activity = AppContext.context;
        // Minutes are converted to milliseconds: 15 minutes gives 900000 ms. The check only runs
        // when the context is a FlightActivity.
        if ((activity instanceof FlightActivity) && ((FlightActivity) activity).elapsedMs > this.routeMinutes * 60000) {
            showMissionResult(true, "Freighters completed route!", "Congratulations!!", "");
        }
    }

    @Override
    public final void startMission(boolean quick) {
        int carrierCount;
        int carriercount2;
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(2);
        int difficulty = ShipResources.fxManager.difficulty;
        // Higher difficulty means a longer route and fewer own ships: 10, 15 or 20 minutes for
        // difficulty 0, 1 or 2.
        if (difficulty == 0) {
            this.routeMinutes = 10;
            carrierCount = 6;
            carriercount2 = 3;
        } else if (difficulty == 1) {
            this.routeMinutes = 15;
            carrierCount = 4;
            carriercount2 = 2;
        } else if (difficulty != 2) {
            carrierCount = 4;
            carriercount2 = 3;
        } else {
            this.routeMinutes = 20;
            carrierCount = 2;
            carriercount2 = 1;
        }
        Vector3 point1 = new Vector3(5000.0f, 5000.0f, 0.0f);
        Fleet fleet0 = FleetFactory.createCarrierFleet(this.ownSide, carrierCount, 0, point1, 15.0f);
        fleet0.name = "merchant ships";
        fleet0.register();
        // Losing the whole merchant fleet reports failure through MissionFailTask.
        fleet0.onDisband = new MissionFailTask(this);
        Vector3 point2 = new Vector3(4700.0f, 5200.0f, 0.0f);
        // Two escort fleets of carriercount2 ships each flank the merchants and escort them.
        WarshipFleet wfleet1 = FleetFactory.createWarshipFleet(this.ownSide, 0, 0, carriercount2, point2, 0, 15.0f);
        Vector3 point3 = new Vector3(5300.0f, 4800.0f, 0.0f);
        WarshipFleet wfleet2 = FleetFactory.createWarshipFleet(this.ownSide, 0, 0, carriercount2, point3, 0, 15.0f);
        wfleet1.name = "east side escorts";
        wfleet2.name = "west side escorts";
        wfleet1.register();
        wfleet2.register();
        wfleet1.head.escort(fleet0, 9999999);
        wfleet2.head.escort(fleet0, 9999999);
        Vector3 point4 = new Vector3(4600.0f, 4200.0f, 0.0f);
        WarshipFleet wfleet3 = FleetFactory.createWarshipFleet(this.ownSide, 1, 0, 2, point4, 0, 15.0f);
        wfleet3.name = "carrier fleet";
        Carrier carrier = wfleet3.findFirstCarrier();
        SpawnManager spawnManager = wfleet3.findFirstCarrier().spawnManager;
        // The value 2 stands for a difficulty outside 0..2. The branch below sets 6, 5 or 3 for
        // difficulty 0, 1 or 2.
        spawnManager.min = 2;
        spawnManager.max = 2;
        int currentDifficulty = ShipResources.fxManager.difficulty;
        if (currentDifficulty == 0) {
            carrier.spawnManager.min = 6;
            carrier.spawnManager.max = 6;
        } else if (currentDifficulty == 1) {
            carrier.spawnManager.min = 5;
            carrier.spawnManager.max = 5;
        } else if (currentDifficulty == 2) {
            carrier.spawnManager.min = 3;
            carrier.spawnManager.max = 3;
        }
        this.world.spawnNear(wfleet3, fleet0, 200.0f);
        wfleet3.head.escort(fleet0, 9999999);
        // The target count is difficulty + 1, so 1 to 3.
        spawnPatrol(fleet0, ShipResources.fxManager.difficulty + 1);
        spawnRaid(ShipResources.fxManager.difficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(wfleet3.findFirstCarrier()));
        int laterDifficulty = ShipResources.fxManager.difficulty;
        // Difficulty 2 adds a second freighter-hunting unit on top of the one below.
        if (laterDifficulty == 2) {
            spawnRaid(laterDifficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(null, 0.0f, FreighterShip.class));
        }
        spawnRaid(ShipResources.fxManager.difficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(null, 0.0f, FreighterShip.class));
        spawnWave(fleet0, ShipResources.fxManager.difficulty + 1, new RandomFleetFactory(this.enemySide, false));
        // When quick is true, the opening messages are not queued.
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.escort_start_1, 1, 3);
        MessageQueue.instance.showMessageRes(null, R.string.escort_start_2, 2, 3);
        MessageQueue.instance.showMessageRes(null, R.string.escort_start_3, 3, 3);
    }
}

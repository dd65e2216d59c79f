/*
 * Runs a timed convoy mission in which the own merchant ships must last until a time limit.
 * startMission sets the limit, the freighter count and the escort size from difficulty. It places
 * two escort fleets and a carrier fleet that all escort the merchants, then adds patrols, raids
 * and an enemy wave. update shows the win once the flight activity's elapsed time passes
 * routeMinutes. The loss is left to MissionFailTask, hooked to the merchant fleet's disband.
 */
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

public class EscortFreightersMission extends TrackingMissionBase {

    /**
     * Only difficulties 0, 1 and 2 assign this, so any other level keeps the field's current
     * value, which is 12 on a fresh object.
     */
    public int routeMinutes = 12;

    public EscortFreightersMission() {
        super("MissionEscortFreighters", AppContext.context.getString(R.string.escort_name), AppContext.context.getString(R.string.escort_briefing), 3, true);
    }

    @Override
    public final void update() {
        super.update();
        Activity activity = AppContext.context;
        // Minutes are converted to milliseconds, so 15 minutes means elapsedMs above 900000. If
        // the context is not a FlightActivity, the time win is never reached.
        if ((activity instanceof FlightActivity) && ((FlightActivity) activity).elapsedMs > this.routeMinutes * 60000) {
            showMissionResult(true, "Freighters completed route!", "Congratulations!!", "");
        }
    }

    @Override
    public final void startMission(boolean quick) {
        int freighterCount;
        int escortShips;
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(2);
        int difficulty = ShipResources.settings.difficulty;
        // Difficulty 0 gives a 10-minute route with 6 freighters and escort fleets of 3.
        // Difficulty 1 gives 15 minutes, 4 and 2, and 2 gives 20 minutes, 2 and 1. Any other value
        // gives 4 and 3.
        if (difficulty == 0) {
            this.routeMinutes = 10;
            freighterCount = 6;
            escortShips = 3;
        } else if (difficulty == 1) {
            this.routeMinutes = 15;
            freighterCount = 4;
            escortShips = 2;
        } else if (difficulty != 2) {
            freighterCount = 4;
            escortShips = 3;
        } else {
            this.routeMinutes = 20;
            freighterCount = 2;
            escortShips = 1;
        }
        Vector3 merchantStart = new Vector3(5000.0f, 5000.0f, 0.0f);
        Fleet merchants = FleetFactory.createCarrierFleet(this.ownSide, freighterCount, 0, merchantStart, 15.0f);
        merchants.name = "merchant ships";
        merchants.register();
        // The loss callback is set right after registration, before any attackers are spawned.
        merchants.onDisband = new MissionFailTask(this);
        Vector3 eastEscortStart = new Vector3(4700.0f, 5200.0f, 0.0f);
        // Two escort fleets of escortShips ships each flank the merchants and escort them.
        WarshipFleet eastEscorts = FleetFactory.createWarshipFleet(this.ownSide, 0, 0, escortShips, eastEscortStart, 0, 15.0f);
        Vector3 westEscortStart = new Vector3(5300.0f, 4800.0f, 0.0f);
        WarshipFleet westEscorts = FleetFactory.createWarshipFleet(this.ownSide, 0, 0, escortShips, westEscortStart, 0, 15.0f);
        eastEscorts.name = "east side escorts";
        westEscorts.name = "west side escorts";
        eastEscorts.register();
        westEscorts.register();
        eastEscorts.head.escort(merchants, 9999999);
        westEscorts.head.escort(merchants, 9999999);
        Vector3 carrierStart = new Vector3(4600.0f, 4200.0f, 0.0f);
        WarshipFleet carrierFleet = FleetFactory.createWarshipFleet(this.ownSide, 1, 0, 2, carrierStart, 0, 15.0f);
        carrierFleet.name = "carrier fleet";
        Carrier carrier = carrierFleet.findFirstCarrier();
        // The 2/2 caps are a default that the branches below overwrite for difficulties 0 to 2.
        // Easier settings get a stronger own carrier: 6/6 at 0, 5/5 at 1 and 3/3 at 2.
        SpawnManager spawnManager = carrierFleet.findFirstCarrier().spawnManager;
        spawnManager.maxEscorts = 2;
        spawnManager.maxFighters = 2;
        int currentDifficulty = ShipResources.settings.difficulty;
        if (currentDifficulty == 0) {
            carrier.spawnManager.maxEscorts = 6;
            carrier.spawnManager.maxFighters = 6;
        } else if (currentDifficulty == 1) {
            carrier.spawnManager.maxEscorts = 5;
            carrier.spawnManager.maxFighters = 5;
        } else if (currentDifficulty == 2) {
            carrier.spawnManager.maxEscorts = 3;
            carrier.spawnManager.maxFighters = 3;
        }
        this.world.spawnNear(carrierFleet, merchants, 200.0f);
        carrierFleet.head.escort(merchants, 9999999);
        spawnPatrol(merchants, ShipResources.settings.difficulty + 1);
        // This raid seeks the carrier fleet's carrier, while the later raids seek FreighterShip
        // instances.
        spawnRaid(ShipResources.settings.difficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(carrierFleet.findFirstCarrier()));
        int laterDifficulty = ShipResources.settings.difficulty;
        // At difficulty 2 a second freighter raid of size 3 is added, so freighters face two raids
        // there and one at other levels.
        if (laterDifficulty == 2) {
            spawnRaid(laterDifficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(null, 0.0f, FreighterShip.class));
        }
        spawnRaid(ShipResources.settings.difficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(null, 0.0f, FreighterShip.class));
        // The enemy wave is aimed at the merchants, with difficulty + 1 as its size argument.
        spawnWave(merchants, ShipResources.settings.difficulty + 1, new RandomFleetFactory(this.enemySide, false));
        // When quick is true, the opening messages are not queued.
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.escort_start_1, 1, 3);
        MessageQueue.instance.showMessageRes(null, R.string.escort_start_2, 2, 3);
        MessageQueue.instance.showMessageRes(null, R.string.escort_start_3, 3, 3);
    }
}

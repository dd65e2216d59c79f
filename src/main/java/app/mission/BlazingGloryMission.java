/*
 * Runs a mission against an enemy tanker convoy. startMission builds the tanker fleet, tethers two
 * escort groups and two merchant groups around it, and adds patrols, a raid on cargo ships and
 * enemy waves. It also creates the own flagship, which escorts the tankers. onAdded and onRemoved
 * keep tankerCount in step with TankerShip entities, and the win is shown once that count drops to
 * zero or below. onEnter replaces the flagship with a fresh one.
 */
package app.mission;

import app.AppContext;

import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.WarshipFleet;
import app.game.ships.TankerShip;
import app.mission2.RandomFleetFactory;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

public class BlazingGloryMission extends TrackingMissionBase {

    public Fleet tankers;
    public int tankerCount = 0;

    public BlazingGloryMission() {
        super("MissionBlazingGlory", AppContext.context.getString(R.string.blazing_name), AppContext.context.getString(R.string.blazing_briefing), 3, true);
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        // Reset before the tanker fleet is built, so counts from an earlier start are dropped.
        this.tankerCount = 0;
        TimeOfDayScene.instance.selectTimeOfDay(2);
        int difficulty = ShipResources.settings.difficulty;
        Vector3 point = new Vector3(5000.0f, 5000.0f, 0.0f);
        // The third argument grows with difficulty, from 3 at 0 to 5 at 2.
        this.tankers = FleetFactory.createCarrierFleet(this.enemySide, 0, difficulty + 3, point, 8.0f);
        this.tankers.name = "Tankers";
        this.tankers.register();
        spawnPatrol(this.tankers, 4);
        Vector3 leftEscortPoint = point.translated(-150.0f, 500.0f);
        WarshipFleet leftEscorts = FleetFactory.createWarshipFleet(this.enemySide, 0, 0, difficulty + 2, leftEscortPoint, 180, 18.0f);
        leftEscorts.name = "Merchant escorts left";
        this.world.spawnNear(leftEscorts, this.tankers, 200.0f);
        // Escort groups are placed 200 from the tankers and held at 150, while the merchant groups
        // below are placed 300 away and held at 350.
        leftEscorts.head.attachTether(this.tankers, 150.0f, 0, false);
        Vector3 rightEscortPoint = point.translated(150.0f, 350.0f);
        WarshipFleet rightEscorts = FleetFactory.createWarshipFleet(this.enemySide, 0, 0, difficulty + 2, rightEscortPoint, 180, 18.0f);
        rightEscorts.name = "Merchant escorts left";
        this.world.spawnNear(rightEscorts, this.tankers, 200.0f);
        rightEscorts.head.attachTether(this.tankers, 150.0f, 0, false);
        Vector3 leftMerchantPoint = point.translated(-300.0f, 150.0f);
        Fleet leftMerchants = FleetFactory.createCarrierFleet(this.enemySide, 2, 0, leftMerchantPoint, 8.0f);
        leftMerchants.name = "Merchants left";
        this.world.spawnNear(leftMerchants, this.tankers, 300.0f);
        leftMerchants.head.attachTether(this.tankers, 350.0f, 0, false);
        spawnPatrol(leftMerchants, 2);
        Vector3 rightMerchantPoint = point.translated(300.0f, -150.0f);
        Fleet rightMerchants = FleetFactory.createCarrierFleet(this.enemySide, 2, 0, rightMerchantPoint, 8.0f);
        rightMerchants.name = "Merchants right";
        this.world.spawnNear(rightMerchants, this.tankers, 300.0f);
        rightMerchants.head.attachTether(this.tankers, 350.0f, 0, false);
        spawnPatrol(rightMerchants, 2);
        // This must run before spawnWave, because it sets this.target and spawnWave reads
        // this.target.fleet.
        spawnFlagship(difficulty);
        // The raid has difficulty + 1 as its first argument and picks its targets through a
        // TargetFinder filtered on CargoShip.
        spawnRaid(ShipResources.settings.difficulty + 1, TorpedoMission.AttackType.randomtype, new TargetFinder(null, 0.0f, CargoShip.class));
        spawnWave(this.target.fleet, 2, new RandomFleetFactory(this.enemySide, true));
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.blazing_start_1, 1, 3);
        MessageQueue.instance.showMessageRes(null, R.string.blazing_start_2, 2, 3);
        MessageQueue.instance.showMessageRes(null, R.string.blazing_start_3, 2, 3);
    }

    public final void spawnFlagship(int density) {
        Vector3 point = new Vector3(4500.0f, 4500.0f, 0.0f);
        // The ship count is 4 - density. Start passes the difficulty, so 0 gives 4 ships and 2
        // gives 2, while onEnter passes 1, giving 3.
        Fleet fleet = FleetFactory.createWarshipFleet(this.ownSide, 1, 0, 4 - density, point, 35, 18.0f);
        Carrier carrier = fleet.findFirstCarrier();
        this.target = carrier;
        int difficulty = ShipResources.settings.difficulty;
        // Difficulty values outside 0 to 2 keep the caps the factory gave the carrier.
        if (difficulty == 0) {
            carrier.spawnManager.maxEscorts = 4;
            carrier.spawnManager.maxFighters = 4;
        } else if (difficulty == 1) {
            carrier.spawnManager.maxEscorts = 2;
            carrier.spawnManager.maxFighters = 4;
        } else if (difficulty == 2) {
            carrier.spawnManager.maxEscorts = 2;
            carrier.spawnManager.maxFighters = 2;
        }
        // The flagship is placed 1000 from the tankers before it is told to escort them.
        this.world.spawnNear(fleet, this.tankers, 1000.0f);
        this.target.escort(this.tankers, 0);
    }

    @Override
    public final void onRemoved(GameEntity e) {
        // Pre-decrement, then test. With 3 tankers added, the third removal brings the count to 0
        // and shows the win; the <= also catches a count that went negative.
        if ((e instanceof TankerShip) && --this.tankerCount <= 0) {
            showMissionResult(true, AppContext.context.getString(R.string.mission_win), AppContext.context.getString(R.string.blazing_won), null);
        }
    }

    @Override
    public final void onAdded(GameEntity e) {
        // The base class handles the entity first, then only TankerShip entities are counted.
        super.onAdded(e);
        if (e instanceof TankerShip) {
            this.tankerCount++;
        }
    }

    @Override
    public final void onEnter() {
        // The old flagship is taken out of nearEntities only if it is still listed, and
        // spawnFlagship then points target at the new carrier.
        if (this.target.inList) {
            this.target.game.nearEntities.remove(this.target);
        }
        spawnFlagship(1);
    }
}

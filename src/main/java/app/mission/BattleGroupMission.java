/*
 * Sets up a fleet-against-fleet mission. Start sizes an own and an enemy warship fleet from the
 * difficulty setting, then sets both carriers' escort and fighter caps. It gives the own head a
 * zigzag course, places the enemy near the own fleet and sends the enemy head to escort it. The
 * win is left to a BattleGroupWinTask hooked to the enemy fleet's disband.
 */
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
import nl.veltabex.pacf.R;

public class BattleGroupMission extends TrackingMissionBase {
    public BattleGroupMission() {
        super("MissionBattleGroup", AppContext.context.getString(R.string.battlegroup_name), AppContext.context.getString(R.string.battlegroup_briefing), 3, true);
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(3);
        int difficulty = ShipResources.settings.difficulty;
        int enemyShips;
        int enemyGroups;
        int friendlyShips;
        // The two checks combine. Difficulty 0 gives 3 enemy ships in 1 group against 6 own ships
        // in 2 groups, and 1 gives 4 against 4 with 2 groups each. Difficulty 2 first takes the
        // else branch, then the later check overrides it to 6 enemy ships in 2 groups against 3
        // own ships in 1 group.
        if (difficulty == 0) {
            enemyShips = 3;
            friendlyShips = 6;
            enemyGroups = 1;
        } else {
            enemyGroups = 2;
            friendlyShips = 4;
            enemyShips = 4;
        }
        int friendlyGroups;
        if (difficulty == 2) {
            friendlyShips = 3;
            enemyShips = 6;
            friendlyGroups = 1;
        } else {
            friendlyGroups = 2;
        }
        // The own start's second coordinate is random in [800, 1200).
        Vector3 ownStart = new Vector3(1000.0f, (float) Math.random() * 400.0f + 800.0f, 0.0f);
        Fleet ownFleet = FleetFactory.createWarshipFleet(this.ownSide, 1, friendlyGroups, friendlyShips, ownStart, 0, 18.0f);
        Vector3 enemyStart = new Vector3(1600.0f, 1000.0f, 0.0f);
        Fleet enemyFleet = FleetFactory.createWarshipFleet(this.enemySide, 1, enemyGroups, enemyShips, enemyStart, 0, 18.0f);
        enemyFleet.onDisband = new BattleGroupWinTask(this);
        CargoShip ownHead = ownFleet.head;
        CargoShip enemyHead = enemyFleet.head;
        Carrier ownCarrier = ownFleet.findFirstCarrier();
        Carrier enemyCarrier = enemyFleet.findFirstCarrier();
        // Difficulty values other than 0, 1 and 2 leave both carriers' caps as the factory made
        // them. Easier settings favour the own carrier: 4/4 against 2/2 at 0, and 2/2 against 6/6
        // at 2.
        int currentDifficulty = ShipResources.settings.difficulty;
        if (currentDifficulty != 0) {
            if (currentDifficulty != 1) {
                if (currentDifficulty == 2) {
                    ownCarrier.spawnManager.maxEscorts = 2;
                    ownCarrier.spawnManager.maxFighters = 2;
                    enemyCarrier.spawnManager.maxEscorts = 6;
                    enemyCarrier.spawnManager.maxFighters = 6;
                }
            } else {
                ownCarrier.spawnManager.maxEscorts = 4;
                ownCarrier.spawnManager.maxFighters = 4;
                enemyCarrier.spawnManager.maxEscorts = 4;
                enemyCarrier.spawnManager.maxFighters = 4;
            }
        } else {
            ownCarrier.spawnManager.maxEscorts = 4;
            ownCarrier.spawnManager.maxFighters = 4;
            enemyCarrier.spawnManager.maxEscorts = 2;
            enemyCarrier.spawnManager.maxFighters = 2;
        }
        ownHead.actions.add(new ZigzagMover(this.world, ownHead, 0.0f, 600.0f, 100.0f));
        ownFleet.register();
        // The placement distance is the sum of both fleets' vertical offsets plus 200.
        this.world.spawnNear(enemyFleet, ownFleet, enemyFleet.getVerticalOffset() + ownFleet.getVerticalOffset() + 200.0f);
        enemyHead.escort(ownFleet, 99999999);
        // When quick is true, the opening message is not queued.
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.battlegroup_start, 1, 3);
    }
}

/*
 * Runs a carrier duel in which the player wins when an enemy carrier is destroyed or the enemy
 * fleet disbands. startMission builds an own and an enemy fleet of three ships each and sets both
 * carriers' caps by difficulty. It gives the own head's actions a zigzag mover for the own
 * carrier, places the enemy 1200 away and tethers the enemy head to the own head.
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
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

public class HornetsNestMission extends TrackingMissionBase {
    public HornetsNestMission() {
        super("MissionHornetsNest", AppContext.context.getString(R.string.hornets_name), AppContext.context.getString(R.string.hornets_briefing), 3, true);
    }

    @Override
    public final void onDestroyed(GameEntity entity) {
        super.onDestroyed(entity);
        // Only a carrier not on the current side counts. The end of the game is scheduled for it
        // before the result is shown.
        if ((entity instanceof Carrier) && !entity.isOnCurrentSide()) {
            scheduleEndGame(entity);
            showMissionResult(true, AppContext.context.getString(R.string.mission_win), AppContext.context.getString(R.string.hornets_won), "");
        }
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(1);
        // The own start's second coordinate is random in [800, 1200).
        Vector3 ownStart = new Vector3(1000.0f, (float) Math.random() * 400.0f + 800.0f, 0.0f);
        Fleet ownFleet = FleetFactory.createWarshipFleet(this.ownSide, 1, 0, 3, ownStart, 0, 18.0f);
        Vector3 enemyStart = new Vector3(1600.0f, 1000.0f, 0.0f);
        Fleet enemyFleet = FleetFactory.createWarshipFleet(this.enemySide, 1, 0, 3, enemyStart, 0, 18.0f);
        enemyFleet.onDisband = new MissionWinTask(this);
        GameEntity ownHead = ownFleet.head;
        CargoShip enemyHead = enemyFleet.head;
        Carrier ownCarrier = ownFleet.findFirstCarrier();
        Carrier enemyCarrier = enemyFleet.findFirstCarrier();
        int difficulty = ShipResources.settings.difficulty;
        // The own carrier keeps 4/4 at every level, while the enemy carrier grows from 2/2 to 4/4
        // to 8 escorts and 6 fighters. Other difficulty values leave the factory caps.
        if (difficulty == 0) {
            ownCarrier.spawnManager.maxEscorts = 4;
            ownCarrier.spawnManager.maxFighters = 4;
            enemyCarrier.spawnManager.maxEscorts = 2;
            enemyCarrier.spawnManager.maxFighters = 2;
        } else if (difficulty == 1) {
            ownCarrier.spawnManager.maxEscorts = 4;
            ownCarrier.spawnManager.maxFighters = 4;
            enemyCarrier.spawnManager.maxEscorts = 4;
            enemyCarrier.spawnManager.maxFighters = 4;
        } else if (difficulty == 2) {
            ownCarrier.spawnManager.maxEscorts = 4;
            ownCarrier.spawnManager.maxFighters = 4;
            enemyCarrier.spawnManager.maxEscorts = 8;
            enemyCarrier.spawnManager.maxFighters = 6;
        }
        ownHead.actions.add(new ZigzagMover(this.world, ownCarrier, 0.0f, 600.0f, 100.0f));
        this.world.spawnNear(enemyFleet, ownFleet, 1200.0f);
        // The enemy is tethered at 700, closer than the 1200 it was placed at.
        enemyHead.attachTether(ownHead, 700.0f, 9999999, true);
        ownFleet.register();
        enemyFleet.register();
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.hornets_start_1, 1, 3);
        MessageQueue.instance.showMessageRes(null, R.string.hornets_start_2, 2, 3);
    }
}

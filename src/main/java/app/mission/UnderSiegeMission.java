/*
 * Runs a defence mission in which the player's carrier zigzags at (5000,5000) while two enemy
 * warship fleets close in, tethered to it at 500 and 700, each with a fighter squadron on a timer.
 * onAdded and onRemoved keep a running count of corvettes; when a removal leaves the count at
 * zero, the mission schedules the end with that entity and reports the win. Carrier spawn limits
 * are set by difficulty.
 */
package app.mission;

import app.AppContext;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.WarshipFleet;
import app.fleet.ZigzagMover;
import app.mission2.ApproachMission;
import app.mission2.EscortSquadron;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import gameentity.Corvette;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import consent.RandomDelayTimer;
import nl.veltabex.pacf.R;

public class UnderSiegeMission extends TrackingMissionBase {

    /**
     * Counts corvettes added minus corvettes removed, as seen through onAdded and onRemoved.
     */
    public int enemyCount=0;

    public UnderSiegeMission() {
        super("MissionUnderSiege",
            AppContext.context.getString(R.string.siege_name),
            AppContext.context.getString(R.string.siege_briefing),
                3,true);
    }

    @Override
    public final void onAdded(GameEntity entity) {
        super.onAdded(entity);
        if(entity instanceof Corvette)
            enemyCount++;
    }

    @Override
    public final void onRemoved(GameEntity entity) {
        super.onRemoved(entity);
        if(entity instanceof Corvette) {
            --enemyCount;
        }
        // This runs after every removal, not only a corvette's: two corvettes added give 2, and
        // removing both reaches 0 and wins.
        if(enemyCount == 0) {
            scheduleEndGame(entity);
            showMissionResult(true, AppContext.context.getString(R.string.siege_won),"","");
        }
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(0);
        Vector3 basis = new Vector3(5000,5000,0);
        Fleet carrierFleet = FleetFactory.createWarshipFleet(ownSide, 1, 0, 1, basis, 315, 18);
        target = carrierFleet.findFirstCarrier();
        target.actions.add(new ZigzagMover(world,target,315,500,20));

        int difficulty = ShipResources.settings.difficulty;
        // default sits before case 2, but 2 still matches its own label, so difficulty 1 and any
        // value other than 0 and 2 get 4 fighters and 6 escorts.
        switch(difficulty) {
            case 0:
            {
                target.spawnManager.maxFighters = 6;
                target.spawnManager.maxEscorts = 8;
                break;
            }
            default:
            {
                target.spawnManager.maxFighters = 4;
                target.spawnManager.maxEscorts = 6;
                break;
            }
            case 2:
            {
                target.spawnManager.maxFighters = 4;
                target.spawnManager.maxEscorts = 4;
                break;
            }
        }

        // The escort fleet grows with difficulty: 1, 2 and 3 ships for difficulty 0, 1 and 2.
        WarshipFleet escortFleet = FleetFactory.createWarshipFleet(enemySide, 0, 1, ShipResources.settings.difficulty+1, new Vector3(5000,4200,0), 0, 21);
        // Its head is held between 500 and 99999 units from the carrier.
        escortFleet.head.attachTether(target,500,99999,true);
        // The squadron takes the fleet's parent and (difficulty + 1) * 2 fighters, so 2, 4 or 6.
        RandomDelayTimer fighters = new EscortSquadron(escortFleet.parent,escortFleet,(ShipResources.settings.difficulty+1)*2,new ApproachMission());
        fighters.randomizeDelay(30,90);
        timers.add(fighters);
        difficulty = ShipResources.settings.difficulty;
        // The flank fleet's count is difficulty + 2, so 2 to 4. It is assigned to the carrier with
        // 700.
        WarshipFleet flankFleet = FleetFactory.createWarshipFleet(enemySide, 0, difficulty, difficulty + 2, new Vector3(4000,6000,0), 0, 21);
        flankFleet.head.attachTether(target,700,99999,true);
        fighters = new EscortSquadron(flankFleet.parent,flankFleet,(ShipResources.settings.difficulty+1)*2,new ApproachMission());
        // The flank squadron's delays, 90 to 180, are longer than the escort squadron's 30 to 90.
        fighters.randomizeDelay(90,180);
        timers.add(fighters);
        // The fleets are registered after both squadrons are queued.
        carrierFleet.register();
        escortFleet.register();
        flankFleet.register();
        // A quick start skips only the four briefing messages.
        if(quick)
            return;
        MessageQueue.instance.showMessageRes(null, R.string.siege_start_1, 1, 3);
        MessageQueue.instance.showMessageRes(null, R.string.siege_start_2, 2, 3);
        MessageQueue.instance.showMessageRes(null, R.string.siege_start_3, 3, 3);
        MessageQueue.instance.showMessageRes(null, R.string.siege_start_4, 4, 3);
    }
}

package app.mission;

import java.util.ArrayList;

import app.AppContext;
import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.TetheredShip;
import app.fleet.ZigzagMover;
import app.flight.ui.Game;
import app.mission2.ApproachMission;
import app.mission2.EscortSquadron;
import app.mission2.TorpedoMission;
import consent.RandomDelayTimer;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;

/**
 * Mission won by sinking target2, the head of the first warship fleet. The carrier held in target
 * is tethered to target2.
 */
public class SinkYamatoMission extends TrackingMissionBase {

    public final ArrayList pendingItems = new ArrayList<>(5);
    public int tier=1;
    public int stageLevel = 2;
    public CargoShip target2 = null;
    public TorpedoMission reserve = null;

    public SinkYamatoMission() {
        super("MissionSinkYamato",
            Game.world.playerSide==0 ? AppContext.context.getString(2131820765) : AppContext.context.getString(2131820764),
            AppContext.context.getString(2131820760),3,true);
    }

    @Override
    public final void onRemoved(GameEntity entity) {
        super.onRemoved(entity);
        final String primary = world.playerSide==0 ? "Yamato" : "North Carolina";
        // Only the loss of target2 wins. The ship name in the result message depends on
        // world.playerSide.
        if(target2 == entity) {
            scheduleEndGame(target2);
            showMissionResult(true, primary + " " + AppContext.context.getString(2131820658), AppContext.context.getString(2131820815), "" );
        }
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(3);

        // The first fleet grows with difficulty: difficulty 0 passes 1, difficulty 2 passes 3.
        int n=ShipResources.fxManager.difficulty + 1;
        final Vector3 basis = new Vector3(5000,5000,0);
        Fleet v = FleetFactory.createWarshipFleet(enemySide, 0, 1, n, basis, 0, 18);
        target2 = v.head;
        target2.actions.add(new ZigzagMover(world,target2,0,300,100));
        // The carrier fleet's count shrinks as difficulty rises: difficulty 0 gives 2, difficulty
        // 2 gives 0.
        n = 2 - ShipResources.fxManager.difficulty;
        Fleet carrierFleet = FleetFactory.createWarshipFleet(ownSide, 1, 0, n, new Vector3(5400,4200,0), 0, 18);
        target = carrierFleet.findFirstCarrier();
        target.spawnManager.max = 4;
        target.spawnManager.min = 2;

        // The carrier is tied to target2 at 160 to 800 units. The tether is applied once now and
        // then runs as one of the carrier's actions.
        TetheredShip outrigger = new TetheredShip(target);
        outrigger.tetherTo(target2, 160, 800, false);
        outrigger.applyTether();
        target.actions.add(outrigger);
        world.nearEntities.update(false, -1);

        int torpedoCount = 4;
        RandomDelayTimer torpedoEscort = new EscortSquadron(enemySide, target2, torpedoCount, new ApproachMission());
        torpedoEscort.start(90, 200);
        torpedoEscort.randomizeDelay(20,40);
        timers.add(torpedoEscort);
        // Difficulty 0, 1 and 2 set both fields to 1, 2 and 3. Any other value keeps tier 1 and
        // stageLevel 2.
        if(ShipResources.fxManager.difficulty == 0)
            tier = stageLevel = 1;
        if(ShipResources.fxManager.difficulty == 1)
            tier = stageLevel = 2;
        if(ShipResources.fxManager.difficulty == 2)
            tier = stageLevel = 3;
        RandomSpawnTask spawnTask = new RandomSpawnTask(this);
        RandomDelayTimer spawn = new RandomDelayTimer(spawnTask);
        spawn.start(60,120);
        spawn.randomizeDelay(60,90);
        timers.add(spawn);

        torpedoEscort.listener = new TorpedoBomberSpawner(this);

        // Both fleets are registered only after targets, tether and timers are set up.
        v.register();
        carrierFleet.register();

        if(!quick) {
            MessageQueue.instance.showMessageRes(null, 2131820761, 1, 3);
            MessageQueue.instance.showMessageRes(null, 2131820762, 2, 3);
            MessageQueue.instance.showMessageRes(null, 2131820763, 3, 3);
        }
    }
}

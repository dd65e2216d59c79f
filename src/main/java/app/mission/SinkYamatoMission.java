/*
 * Sets up and judges a mission against an enemy warship fleet led by a battleship, with the
 * player's carrier fleet spawned close by. startMission builds both fleets, ties the carrier to
 * the battleship, sets raider limits from the difficulty, starts an escort fighter timer and a
 * random raider timer, and only then registers the fleets. onRemoved compares each removed entity
 * with the stored battleship and reports the win. RandomSpawnTask and TorpedoBomberSpawner both
 * receive this mission instance.
 */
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
import nl.veltabex.pacf.R;

/**
 * Mission won by sinking the battleship, the head of the first warship fleet. The carrier held in
 * target is tethered to the battleship.
 */
public class SinkYamatoMission extends TrackingMissionBase {

    public final ArrayList raiderFleets = new ArrayList<>(5);
    public int maxRaiderFleets=1;
    public int maxRaiderShips = 2;
    /**
     * Null until startMission stores the enemy fleet head here; onRemoved matches against it by
     * reference.
     */
    public CargoShip battleship = null;
    public TorpedoMission torpedoBombers = null;

    public SinkYamatoMission() {
        // The battleship name in the title is chosen by the same playerSide test that onRemoved
        // uses for its message.
        super("MissionSinkYamato",
            Game.world.playerSide==0 ? AppContext.context.getString(R.string.battleship_name_usa) : AppContext.context.getString(R.string.battleship_name_japan),
            AppContext.context.getString(R.string.battleship_briefing),3,true);
    }

    @Override
    public final void onRemoved(GameEntity entity) {
        // The base class handles the removal before the win check runs.
        super.onRemoved(entity);
        final String shipName = world.playerSide==0 ? "Yamato" : "North Carolina";
        // Only the loss of the battleship wins. The ship name in the result message depends on
        // world.playerSide.
        if(battleship == entity) {
            // The end is scheduled with the battleship before the result is shown.
            scheduleEndGame(battleship);
            showMissionResult(true, shipName + " " + AppContext.context.getString(R.string.ship_sunk), AppContext.context.getString(R.string.mission_win), "" );
        }
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(3);

        // Enemy fleet size grows with difficulty: difficulty 0, 1 and 2 give 1, 2 and 3.
        int n=ShipResources.settings.difficulty + 1;
        final Vector3 basis = new Vector3(5000,5000,0);
        Fleet battleshipFleet = FleetFactory.createWarshipFleet(enemySide, 0, 1, n, basis, 0, 18);
        battleship = battleshipFleet.head;
        battleship.actions.add(new ZigzagMover(world,battleship,0,300,100));
        // The own fleet shrinks as difficulty rises: 2 - difficulty gives 2, 1 and 0, so
        // difficulty 1 pits 2 enemy ships against 1 own.
        n = 2 - ShipResources.settings.difficulty;
        Fleet carrierFleet = FleetFactory.createWarshipFleet(ownSide, 1, 0, n, new Vector3(5400,4200,0), 0, 18);
        // The lines below dereference target at once, so this fleet must yield a carrier from
        // findFirstCarrier.
        target = carrierFleet.findFirstCarrier();
        target.spawnManager.maxFighters = 4;
        target.spawnManager.maxEscorts = 2;

        // The carrier is tied to the battleship at 160 to 800 units. The tether is applied once now
        // and then runs as one of the carrier's actions.
        TetheredShip tether = new TetheredShip(target);
        tether.tetherTo(battleship, 160, 800, false);
        tether.applyTether();
        target.actions.add(tether);
        // The near-entity data is refreshed once the tether has been applied.
        world.nearEntities.update(false, -1);

        int fighterCount = 4;
        // Four fighters escort the battleship; the first delay is drawn from 90 to 200, then later
        // delays from 20 to 40.
        RandomDelayTimer fighterCover = new EscortSquadron(enemySide, battleship, fighterCount, new ApproachMission());
        fighterCover.start(90, 200);
        fighterCover.randomizeDelay(20,40);
        timers.add(fighterCover);
        // Difficulty 0, 1 and 2 set both fields to 1, 2 and 3. Any other value keeps
        // maxRaiderFleets 1 and maxRaiderShips 2.
        if(ShipResources.settings.difficulty == 0)
            maxRaiderFleets = maxRaiderShips = 1;
        if(ShipResources.settings.difficulty == 1)
            maxRaiderFleets = maxRaiderShips = 2;
        if(ShipResources.settings.difficulty == 2)
            maxRaiderFleets = maxRaiderShips = 3;
        RandomSpawnTask spawnTask = new RandomSpawnTask(this);
        RandomDelayTimer raiderTimer = new RandomDelayTimer(spawnTask);
        // Raider spawns start after 60 to 120, then recur every 60 to 90, drawing the limits set
        // just above.
        raiderTimer.start(60,120);
        raiderTimer.randomizeDelay(60,90);
        timers.add(raiderTimer);

        // The listener is attached after the timer has already been started.
        fighterCover.listener = new TorpedoBomberSpawner(this);

        // The fleets are registered only after ships, tether and timers are set up.
        battleshipFleet.register();
        carrierFleet.register();

        // A quick start skips only the three briefing messages.
        if(!quick) {
            MessageQueue.instance.showMessageRes(null, R.string.battleship_start_1, 1, 3);
            MessageQueue.instance.showMessageRes(null, R.string.battleship_start_2, 2, 3);
            MessageQueue.instance.showMessageRes(null, R.string.battleship_start_3, 3, 3);
        }
    }
}

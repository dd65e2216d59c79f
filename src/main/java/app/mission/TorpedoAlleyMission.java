/*
 * Runs a mission where the player's carrier fleet faces three enemy groups of three PT boats each,
 * spawned near it. startMission sets the carrier's spawn limits by difficulty, then creates the
 * groups, launches one or two air raids, puts one to three groups on patrol and starts a wave from
 * a RandomFleetFactory. update checks on each call whether all three groups are dead and reports
 * the win.
 */
package app.mission;

import android.content.Context;

import app.AppContext;
import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.WarshipFleet;
import app.game.ships.PtBoat;
import app.mission2.RandomFleetFactory;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import math.geometry.Vector3;
import nl.veltabex.pacf.R;

public class TorpedoAlleyMission extends TrackingMissionBase {
    public WarshipFleet carrierFleet;
    /**
     * All three are null until startMission fills them, and update dereferences each one.
     */
    public Fleet groupOne, groupTwo, groupThree;

    public TorpedoAlleyMission() {
        super("MissionTorpedoAlley",
            AppContext.context.getString(R.string.alley_name),
            AppContext.context.getString(R.string.alley_briefing),
                3,true);
    }

    @Override
    public final void update() {
        super.update();
        Context context = AppContext.context;
        // Groups left without a patrol still count, so all three must die for the win.
        if(groupOne.isDead() && groupTwo.isDead() && groupThree.isDead()) {
            showMissionResult(true, context.getString(R.string.alley_won), "", "");
        }
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(0);
        int difficulty = ShipResources.settings.difficulty;
        // Own escorts fall as difficulty rises: 4, 3 and 2 for difficulty 0, 1 and 2.
        int escorts = 4 - difficulty;

        Vector3 basis = new Vector3(4500,4500,0);
        carrierFleet = FleetFactory.createWarshipFleet(ownSide,1,1,escorts,basis,35,18);
        target = carrierFleet.findFirstCarrier();
        target.spawnManager.allowBombers = false;

        difficulty = ShipResources.settings.difficulty;
        // Difficulty values other than 0, 1 and 2 leave the carrier's spawn limits unchanged.
        switch(difficulty) {
            case 0:
            {
                target.spawnManager.maxFighters = 4;
                target.spawnManager.maxEscorts = 4;
                break;
            }
            case 1:
            {
                target.spawnManager.maxFighters = 2;
                target.spawnManager.maxEscorts = 4;
                break;
            }
            case 2:
            {
                target.spawnManager.maxFighters = 2;
                target.spawnManager.maxEscorts = 2;
                break;
            }
        }

        carrierFleet.register();
        // carrierFleet must already be set, because createTorpedoGroup spawns each group near it.
        groupOne = createTorpedoGroup();
        groupTwo = createTorpedoGroup();
        groupThree = createTorpedoGroup();

        TorpedoMission.AttackType type = TorpedoMission.AttackType.randomtype;
        // At difficulty 2, one raid of 3 is torpedo bombers and a second raid of 3 is of random
        // type; at difficulty 0 there is a single random-type raid of 1.
        if(difficulty == 2)
            type = TorpedoMission.AttackType.torpedobomber;
        spawnRaid(ShipResources.settings.difficulty+1, type, new TargetFinder(null,0, CargoShip.class));
        if(difficulty == 2)
            spawnRaid(ShipResources.settings.difficulty+1, TorpedoMission.AttackType.randomtype, new TargetFinder(null,0, CargoShip.class));

        // Higher difficulty sends more torpedo groups
        spawnPatrol(groupOne,2);
        if(difficulty > 0)
            spawnPatrol(groupTwo,2);
        if(difficulty > 1)
            spawnPatrol(groupThree,2);
        RandomFleetFactory fleetFactory = new RandomFleetFactory(enemySide,true);
        // The wave is aimed at the carrier's own fleet and built by a factory for the enemy side.
        spawnWave(target.fleet,2,fleetFactory);
    }

    /**
     * Builds three PT boats in formation at a fixed point, then hands the group to world.spawnNear
     * with carrierFleet and 1000.
     */
    public final Fleet createTorpedoGroup() {
        // Every group is built around the same point; its final placement is left to spawnNear.
        Vector3 basis = new Vector3(5000,5000,0);
        Fleet group = new Fleet(enemySide);
        for(int i = 0; i<3; i++) {
            PtBoat ptBoat = new PtBoat(enemySide);
            group.addShip(ptBoat);
        }
        group.placeFormation(basis,0,40);
        CargoShip head = group.head;
        // The head's speed target is taken from its own radius.
        head.speedControl.setTarget(head.getRadius());
        // carrierFleet is read here, so it must already be set.
        world.spawnNear(group,carrierFleet,1000);
        return group;
    }
}

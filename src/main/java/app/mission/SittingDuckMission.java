/*
 * Builds a mission in which the player's carrier zigzags while an enemy warship fleet appears near
 * it and is tethered to it, and fighter escorts and torpedo raids run on timers. The win comes
 * when the enemy fleet disbands, through SittingDuckCallback. targetShip keeps the enemy fleet
 * head, and onEnter kills that ship directly.
 */
package app.mission;

import app.AppContext;
import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.TetheredShip;
import app.fleet.ZigzagMover;
import app.mission2.ApproachMission;
import app.mission2.EscortSquadron;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import consent.RandomDelayTimer;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import math.geometry.Vector3;
import nl.veltabex.pacf.R;

public class SittingDuckMission extends TrackingMissionBase {

    /**
     * Holds the enemy fleet head, not the carrier; it is set in startMission, and onEnter
     * dereferences it, so startMission must run first.
     */
    public CargoShip targetShip;

    public SittingDuckMission() {
        super("MissionSittingDuck", AppContext.context.getString(R.string.duck_name),
                AppContext.context.getString(R.string.duck_briefing),3,true);
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(0);
        Vector3 basis = new Vector3(5000,5000,0);
        Fleet fleet;
        fleet = FleetFactory.createWarshipFleet(ownSide, 1, 0, 1, basis, 35, 18);
        target = fleet.findFirstCarrier();
        // The zigzag uses heading 35, the same value passed as the fleet's heading above.
        target.actions.add(new ZigzagMover(world,target,35,500,20));
        int enemyShips = 1;
        // Difficulty 0, 1 and 2 give reserve 2, 1 and 0 and enemyShips 2, 3 and 4. Other values
        // keep enemyShips 1 and leave strength and reserve untouched.
        switch(ShipResources.settings.difficulty) {
            case 0:
                target.spawnManager.maxFighters = 2;
                target.spawnManager.maxEscorts = 2;
                enemyShips = 2;
                break;
            case 1:
                target.spawnManager.maxFighters = 2;
                target.spawnManager.maxEscorts = 1;
                enemyShips = 3;
                break;
            case 2:
                target.spawnManager.maxFighters = 2;
                target.spawnManager.maxEscorts = 0;
                enemyShips = 4;
                break;
        }
        // Bombers are disabled for the carrier at every difficulty.
        target.spawnManager.allowBombers = false;
        // Steer the carrier towards a point offset from its current position
        basis = new Vector3(7,-10,0);
        // The offset is rotated by the carrier's rotation before its position is added, so the steer
        // point follows the carrier's heading.
        basis.rotateBy(target.getRotation());
        basis.add(target.getPosition());
        // The heading runs from the carrier's position to the rotated point, so the offset (7,-10)
        // is steered relative to the carrier's current heading.
        target.headingControl.setTarget(target.getPosition().headingTo(basis));
        fleet.register();
        Vector3 spawnPosition = target.getPosition().clone();
        // Each of x and y gets 600 plus a random 0 to 600, so the enemy spawns 600 to 1200 units
        // away on both axes; a random draw of 0.5 gives 900.
        spawnPosition.offset((float)(Math.random() * 600)+600, (float)(Math.random() * 600)+600,0);
        fleet= FleetFactory.createWarshipFleet(enemySide,0,0,enemyShips,spawnPosition,0,20);
        CargoShip enemyHead = fleet.head;
        TetheredShip tether = new TetheredShip(enemyHead);
        // The enemy head is held 100 to 225 units from the carrier.
        tether.tetherTo(target,100,225,true);
        fleet.head.actions.add(tether);
        targetShip = fleet.head;
        fleet.register();
        // The disband callback is set after registration, on the enemy fleet now held in fleet.
        fleet.onDisband = new SittingDuckCallback(this);
        // Escort fighters number 2, 4 and 6 for difficulty 0, 1 and 2.
        int escortCount = (ShipResources.settings.difficulty+1)*2;
        RandomDelayTimer fighterCover = new EscortSquadron(enemySide,fleet,escortCount,new ApproachMission());
        fighterCover.start(90,200);
        fighterCover.randomizeDelay(30,80);
        timers.add(fighterCover);

        int bomberCount = (ShipResources.settings.difficulty+1)*2;
        // Bomber count follows the same formula, and TargetFinder(target) aims the raids at the
        // carrier.
        RandomDelayTimer attack = TorpedoMission.create(enemySide, bomberCount, new ApproachMission(), TorpedoMission.AttackType.randomtype, new TargetFinder(target));
        // The first raid comes after 200 to 400, later ones after 50 to 90.
        attack.start(200,400);
        attack.randomizeDelay(50,90);
        timers.add(attack);

        if(!quick) {
            MessageQueue.instance.showMessageRes(null, R.string.duck_start_1, 1, 3);
            MessageQueue.instance.showMessageRes(null, R.string.duck_start_2, 2, 3);
        }

    }

    @Override
    public final void onEnter() {
        // Killing the enemy head is the only effect of entering.
        targetShip.die();
    }
}

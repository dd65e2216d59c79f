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

/**
 * The carrier is the tracked target, and a second fleet is tethered to it. The mission is won when
 * that tethered fleet disbands.
 */
public class SittingDuckMission extends TrackingMissionBase {

    public CargoShip targetShip;

    public SittingDuckMission() {
        super("MissionSittingDuck", AppContext.context.getString(2131820769),
                AppContext.context.getString(2131820766),3,true);
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.selectTimeOfDay(0);
        Vector3 basis = new Vector3(5000,5000,0);
        Fleet v;
        v = FleetFactory.createWarshipFleet(ownSide, 1, 0, 1, basis, 35, 18);
        target = v.findFirstCarrier();
        target.actions.add(new ZigzagMover(world,target,35,500,20));
        int torpedoCount = 1;
        // Difficulty 0, 1 and 2 give reserve 2, 1 and 0 and torpedoCount 2, 3 and 4. Other values
        // keep torpedoCount 1 and leave strength and reserve untouched.
        switch(ShipResources.fxManager.difficulty) {
            case 0:
                target.spawnManager.max = 2;
                target.spawnManager.min = 2;
                torpedoCount = 2;
                break;
            case 1:
                target.spawnManager.max = 2;
                target.spawnManager.min = 1;
                torpedoCount = 3;
                break;
            case 2:
                target.spawnManager.max = 2;
                target.spawnManager.min = 0;
                torpedoCount = 4;
                break;
        }
        target.spawnManager.allowBombers = false;
        // Steer the carrier towards a point offset from its current position
        basis = new Vector3(7,-10,0);
        // The offset is rotated by the carrier's rotation before its position is added, so the steer
        // point follows the carrier's heading.
        basis.rotateBy(target.getRotation());
        basis.add(target.getPosition());
        target.headingControl.setTarget(target.getPosition().headingTo(basis));
        v.register();
        Vector3 spawnPosition = target.getPosition().clone();
        // The second fleet starts 600 to 1200 units from the carrier on each axis, always in the
        // positive direction.
        spawnPosition.offset((float)(Math.random() * 600)+600, (float)(Math.random() * 600)+600,0);
        v= FleetFactory.createWarshipFleet(enemySide,0,0,torpedoCount,spawnPosition,0,20);
        CargoShip v2 = v.head;
        TetheredShip tether = new TetheredShip(v2);
        tether.tetherTo(target,100,225,true);
        v.head.actions.add(tether);
        targetShip = v.head;
        v.register();
        // The win callback is attached to the tethered fleet.
        v.onDisband = new SittingDuckCallback(this);
        // The escort count is 2, 4 or 6 for difficulty 0, 1 or 2. The bomber count below uses the
        // same rule.
        int escortCount = (ShipResources.fxManager.difficulty+1)*2;
        RandomDelayTimer es = new EscortSquadron(enemySide,v,escortCount,new ApproachMission());
        es.start(90,200);
        es.randomizeDelay(30,80);
        timers.add(es);

        int bomberCount = (ShipResources.fxManager.difficulty+1)*2;
        RandomDelayTimer attack = TorpedoMission.create(enemySide, bomberCount, new ApproachMission(), TorpedoMission.AttackType.randomtype, new TargetFinder(target));
        attack.start(200,400);
        attack.randomizeDelay(50,90);
        timers.add(attack);

        if(!quick) {
            MessageQueue.instance.showMessageRes(null, 2131820767, 1, 3);
            MessageQueue.instance.showMessageRes(null, 2131820768, 2, 3);
        }

    }

    /**
     * startMission must have run first, because targetShip is only assigned there.
     */
    @Override
    public final void onEnter() {
        targetShip.die();
    }
}

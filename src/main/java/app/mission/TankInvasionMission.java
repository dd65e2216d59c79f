/*
 * Stages a ground battle: two rows of own tanks and four rows of enemy tanks are created with
 * trail and exhaust actions, and each side gets a bomber timer that targets tanks. The mission
 * registers itself as a listener on world.nearEntities: onAdded disarms each
 * GroundSiteTimedSpawner and keeps the one on the current side, and onDestroyed decides the
 * result. A win is shown when the opposing side's tank count in ShipResources.config is 6 or
 * lower, and a loss when the destroyed entity is a current-side spawner. onCleared forgets the
 * kept spawner; onRemoved does nothing.
 */
package app.mission;

import android.content.Context;

import java.util.ArrayList;

import app.AppContext;
import listener.EntityListener;
import app.tank.TankDepot;
import consent.RandomDelayTimer;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.MissionController;
import game.tank.ExhaustEmitter;
import game.tank.Tank;
import game.tank.TrailEmitter;
import app.mission2.ApproachMission;
import app.mission2.TargetFinder;
import app.mission2.TorpedoMission;
import ground.GroundSiteTimedSpawner;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.R;

public class TankInvasionMission extends MissionController implements EntityListener {
    /**
     * Set by onAdded when a current-side spawner appears, and null before that and after
     * onCleared.
     */
    public GroundSiteTimedSpawner ownSpawner;
    public TankInvasionMission() {
        super("MissionTankInvasion",
            AppContext.context.getString(R.string.tanks_name),
            AppContext.context.getString(R.string.tanks_briefing),
                3,false);
    }

    @Override
    public final void onDestroyed(GameEntity entity) {
        // No result is reported after the mission is finished, or in a quick start (enabled holds
        // startMission's quick flag).
        if(finished)
            return;
        if(enabled)
            return;
        Context context = AppContext.context;
        // side is the index of the side opposite world.playerSide.
        int side = world.playerSide == 0 ? 1 : 0;
        // With playerSide 0, side is 1, so a tankCount[1] of 6 shows the win. No return follows,
        // so the spawner check below still runs.
        if(ShipResources.config.tankCount[side] <= 6)
            showMissionResult(true, context.getString(R.string.tanks_won), "", "");
        if(!(entity instanceof GroundSiteTimedSpawner) || !entity.isOnCurrentSide())
            return;
        showMissionResult(false, context.getString(R.string.tanks_lost),"","");
    }

    @Override
    public final void onAdded(GameEntity entity) {
        if(!(entity instanceof GroundSiteTimedSpawner))
            return;
        GroundSiteTimedSpawner spawner = (GroundSiteTimedSpawner)entity;
        // Every spawner, on either side, is disarmed before its side is checked.
        spawner.armed = false;
        if(!spawner.isOnCurrentSide())
            return;
        // A later current-side spawner replaces one kept earlier.
        ownSpawner = spawner;
    }

    @Override
    public final void onCleared() {
        // Clears the kept spawner so a new run starts with ownSpawner set to null.
        ownSpawner = null;
    }

    @Override
    public final void onRemoved(GameEntity entity) {

    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        // The listener is registered before any tanks are created, so onAdded sees
        // everything spawned from here on.
        world.nearEntities.addListener(this);
        TimeOfDayScene.instance.spawnSky(3);
        Vector3 basis = new Vector3(5000f,4750,0);
        ArrayList<Tank> tanks = TankDepot.createRow(ownSide, 5, 20,0, basis);
        basis = new Vector3(5013f,4720,0);
        ArrayList<Tank> tanks2 = TankDepot.createRow(ownSide, 7, 20,0, basis);
        for(Tank t : tanks) {
            t.actions.add(new TrailEmitter(world,t,355,150,-3));
        }
        for(Tank t : tanks2) {
            t.actions.add(new TrailEmitter(world,t,7,110,-5));
        }

        basis = new Vector3(4800f,5260,0);
        // tanks and tanks2 are reused for the enemy rows; the own rows already have their actions,
        // so overwriting the lists loses nothing.
        tanks = TankDepot.createRow(enemySide, 6, 10,135, basis);
        basis = new Vector3(4810f,5250,0);
        tanks2 = TankDepot.createRow(enemySide, 9, 12,135, basis);
        for(Tank t : tanks) {
            t.actions.add(new TrailEmitter(world,t,135,80,-3));
            t.actions.add(new TrailEmitter(world,t,180,200,-3));
            // The emitter receives ownSpawner as it is now. It stays null until onAdded has
            // recorded a current-side spawner.
            t.actions.add(new ExhaustEmitter(world,t,ownSpawner));
        }
        for(Tank t : tanks2) {
            t.actions.add(new TrailEmitter(world,t,135,190,0));
            t.actions.add(new TrailEmitter(world,t,180,250,0));
            t.actions.add(new ExhaustEmitter(world,t,ownSpawner));
        }

        basis = new Vector3(5160,5200,0);
        tanks = TankDepot.createRow(enemySide, 5, 12,225, basis);
        basis = new Vector3(5150,5210,0);
        tanks2 = TankDepot.createRow(enemySide, 7, 10,225, basis);
        for(Tank t : tanks) {
            t.actions.add(new TrailEmitter(world,t,225,150,-5));
            t.actions.add(new TrailEmitter(world,t,180,200,-5));
            t.actions.add(new ExhaustEmitter(world,t,ownSpawner));
        }
        for(Tank t : tanks2) {
            t.actions.add(new TrailEmitter(world,t,235,190,-2));
            t.actions.add(new TrailEmitter(world,t,180,400,-2));
            t.actions.add(new ExhaustEmitter(world,t,ownSpawner));
        }
        // The near-entity data is refreshed once all six rows exist.
        world.nearEntities.update(false,-1);
        // Both sides get the same raid: 2 bombers, first after 30 to 60, then every 30 to 50, with
        // TargetFinder limited to the Tank class.
        RandomDelayTimer ownBombers = TorpedoMission.create(ownSide,2,new ApproachMission(), TorpedoMission.AttackType.bomber, new TargetFinder(null,0, Tank.class));
        ownBombers.start(30,60);
        ownBombers.randomizeDelay(30,50);
        timers.add(ownBombers);
        RandomDelayTimer enemyBombers = TorpedoMission.create(enemySide,2,new ApproachMission(), TorpedoMission.AttackType.bomber, new TargetFinder(null,0, Tank.class));
        enemyBombers.start(30,60);
        enemyBombers.randomizeDelay(30,50);
        timers.add(enemyBombers);
        // A quick start skips only the messages; the timers above are already queued.
        if(quick)
            return;
        MessageQueue.instance.showMessageRes(null, R.string.tanks_start_1, 1, 2);
        MessageQueue.instance.showMessageRes(null, R.string.tanks_start_2, 2, 2);
        MessageQueue.instance.showMessageRes(null, R.string.tanks_start_3, 3, 2);
    }
}

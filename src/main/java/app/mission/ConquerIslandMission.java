package app.mission;

import app.AppContext;

import app.fleet.CargoShip;
import app.fleet.Fleet;
import app.fleet.FleetFactory;
import app.fleet.WaypointSpawner;
import app.flight.ui.Game;
import app.scene.TerrainSection;
import flight.game.MessageQueue;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import game.mission.TrackingMissionBase;
import ground.GroundSite;
import gameentity.Carrier;
import math.geometry.Vector3;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.BoundingBox;
import nl.veltabex.gfx.android.core.BoundingNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.R;

/**
 * The mission is won when the own-side ground-site count reaches 4 and lost when it falls back to
 * 0.
 */
public class ConquerIslandMission extends TrackingMissionBase {

    public int sitesHeld = 0;

    public ConquerIslandMission() {
        super("MissionConquerIsland", AppContext.context.getString(R.string.island_name), AppContext.context.getString(R.string.island_briefing), 3, false);
    }

    @Override
    public final void onAdded(GameEntity e) {
        super.onAdded(e);
        // The win fires only on the exact step to 4, so it does not repeat at 5 or more.
        if ((e instanceof GroundSite) && e.isOnCurrentSide()) {
            this.sitesHeld++;
            if (this.sitesHeld == 4) {
                showMissionResult(true, AppContext.context.getString(R.string.island_won), "", "");
            }
        }
    }

    @Override
    public final void onRemoved(GameEntity e) {
        // Removing an own-side site lowers the count, and reaching exactly 0 reports failure.
        if ((e instanceof GroundSite) && e.isOnCurrentSide()) {
            this.sitesHeld--;
            if (this.sitesHeld == 0) {
                showMissionResult(false, AppContext.context.getString(R.string.island_lost), "", "");
            }
        }
    }

    @Override
    public final void startMission(boolean quick) {
        super.startMission(quick);
        TimeOfDayScene.instance.spawnSky(0);
        int difficulty = ShipResources.settings.difficulty;
        // ownCarrierMin stays at 4 only for difficulty 0, which gives the own carrier a range of
        // 4..4 and the enemy carrier a range of 2..2. Difficulty 1 gives the own carrier 2..4.
        int ownCarrierMin = 4;
        int ownCarrierMax;
        int enemyCarrierMin;
        int enemyCarrierMax;
        if (difficulty != 0) {
            if (difficulty == 1) {
                ownCarrierMax = 4;
                enemyCarrierMin = 4;
                enemyCarrierMax = 4;
                ownCarrierMin = 2;
            } else if (difficulty == 2) {
                enemyCarrierMin = 6;
                enemyCarrierMax = 6;
                ownCarrierMax = 2;
                ownCarrierMin = 2;
            } else {
                ownCarrierMax = 2;
                ownCarrierMin = 2;
                enemyCarrierMin = 2;
                enemyCarrierMax = 2;
            }
        } else {
            ownCarrierMax = 4;
            enemyCarrierMin = 2;
            enemyCarrierMax = 2;
        }
        Vector3 ownStart = new Vector3(4300.0f, 4800.0f, 0.0f);
        Fleet ownFleet = FleetFactory.createWarshipFleet(this.ownSide, 1, 0, 1, ownStart, 0, 18.0f);
        Vector3 enemyStart = new Vector3(5700.0f, 5200.0f, 0.0f);
        Fleet enemyFleet = FleetFactory.createWarshipFleet(this.enemySide, 1, 0, 1, enemyStart, 0, 18.0f);
        CargoShip ownHead = ownFleet.head;
        CargoShip enemyHead = enemyFleet.head;
        Carrier ownCarrier = ownFleet.findFirstCarrier();
        Carrier enemyCarrier = enemyFleet.findFirstCarrier();
        ownCarrier.spawnManager.maxEscorts = ownCarrierMin;
        ownCarrier.spawnManager.maxFighters = ownCarrierMax;
        enemyCarrier.spawnManager.maxEscorts = enemyCarrierMin;
        enemyCarrier.spawnManager.maxFighters = enemyCarrierMax;
        enemyHead.headingControl.setTarget(180.0f);
        // Find the island, the terrain section labelled "IT" among the sky scene's objects; null
        // when there is none.
        TerrainSection island;
        int childIndex = 0;
        while (true) {
            if (childIndex >= ((SceneRenderer) Game.world.scene).skyScene.sceneObjects.getChildCount()) {
                island = null;
                break;
            }
            SceneNode2 node = ((SceneRenderer) Game.world.scene).skyScene.sceneObjects.getChild(childIndex);
            if (node instanceof TerrainSection) {
                island = (TerrainSection) node;
                // A TerrainSection whose label is not IT is passed over. Reaching the end of the
                // children sets island to null.
                if (island.label.equals("IT")) {
                    break;
                }
            }
            childIndex++;
        }
        // Scale the island's bounds by 1.75 and move them to the island's world position.
        BoundingBox box = island.mesh.boundBox;
        BoundingNode boundingNode = new BoundingNode(box, box.name);
        Vector3 min = boundingNode.min;
        Vector3 scaledMin = min.clone();
        Vector3 max = boundingNode.max;
        Vector3 scaledMax = max.clone();
        // Scaling comes before the shift, so only the local extent grows. For example, min
        // (-100, 0, 0) becomes (-175, 0, 0), and adding pos (5000, 5000, 0) gives (4825, 5000, 0).
        scaledMin.scale(1.75f);
        scaledMax.scale(1.75f);
        min.copyFrom(scaledMin);
        max.copyFrom(scaledMax);
        // onChanged is called after each change to min and max, before the corner fields are
        // read below.
        boundingNode.onChanged();
        Vector3 pos = island.getWorldPosition();
        Vector3 shiftedMin = min.clone();
        Vector3 shiftedMax = max.clone();
        shiftedMin.add(pos);
        shiftedMax.add(pos);
        min.copyFrom(shiftedMin);
        max.copyFrom(shiftedMax);
        boundingNode.onChanged();
        // Both ships cycle through the same four corners in the same order, with enemyHead
        // starting two corners ahead of ownHead.
        WaypointSpawner ownWaypoints = new WaypointSpawner(this.world, ownHead);
        Vector3 cornerB = boundingNode.edgeCornerB;
        ownWaypoints.addWaypoint(cornerB);
        Vector3 cornerC = boundingNode.edgeCornerC;
        ownWaypoints.addWaypoint(cornerC);
        Vector3 maxCorner = boundingNode.maxCorner;
        ownWaypoints.addWaypoint(maxCorner);
        Vector3 cornerF = boundingNode.edgeCornerF;
        ownWaypoints.addWaypoint(cornerF);
        ownHead.actions.add(ownWaypoints);
        WaypointSpawner enemyWaypoints = new WaypointSpawner(this.world, enemyHead);
        enemyWaypoints.addWaypoint(maxCorner);
        enemyWaypoints.addWaypoint(cornerF);
        enemyWaypoints.addWaypoint(cornerB);
        enemyWaypoints.addWaypoint(cornerC);
        enemyHead.actions.add(enemyWaypoints);
        // Waypoint behaviours are attached before the fleets spawn.
        ownFleet.register();
        enemyFleet.register();
        if (quick) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, R.string.island_start_1, 0, 3);
        MessageQueue.instance.showMessageRes(null, R.string.island_start_2, 1, 3);
        MessageQueue.instance.showMessageRes(null, R.string.island_start_3, 2, 3);
    }
}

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

/**
 * The mission is won when the own-side ground-site count reaches 4 and lost when it falls back to
 * 0.
 */
public class ConquerIslandMission extends TrackingMissionBase {

    public int targetsDestroyed = 0;

    public ConquerIslandMission() {
        super("MissionConquerIsland", AppContext.context.getString(2131820757), AppContext.context.getString(2131820752), 3, false);
    }

    @Override
    public final void onAdded(GameEntity e) {
        super.onAdded(e);
        // The win fires only on the exact step to 4, so it does not repeat at 5 or more.
        if ((e instanceof GroundSite) && e.isOnCurrentSide()) {
            this.targetsDestroyed++;
            if (this.targetsDestroyed == 4) {
                showMissionResult(true, AppContext.context.getString(2131820758), "", "");
            }
        }
    }

    @Override
    public final void onRemoved(GameEntity e) {
        // Removing an own-side site lowers the count, and reaching exactly 0 reports failure.
        if ((e instanceof GroundSite) && e.isOnCurrentSide()) {
            this.targetsDestroyed--;
            if (this.targetsDestroyed == 0) {
                showMissionResult(false, AppContext.context.getString(2131820756), "", "");
            }
        }
    }

    @Override
    public final void startMission(boolean timerset) {
        super.startMission(timerset);
        TimeOfDayScene.instance.spawnSky(0);
        int difficulty = ShipResources.fxManager.difficulty;
        // carrier1Min stays at 4 only for difficulty 0, which gives carrier 1 a range of 4..4 and
        // carrier 2 a range of 2..2. Difficulty 1 gives carrier 1 a range of 2..4.
        int carrier1Min = 4;
        int carrier1Max;
        int carrier2Min;
        int carrier2Max;
        if (difficulty != 0) {
            if (difficulty == 1) {
                carrier1Max = 4;
                carrier2Min = 4;
                carrier2Max = 4;
                carrier1Min = 2;
            } else if (difficulty == 2) {
                carrier2Min = 6;
                carrier2Max = 6;
                carrier1Max = 2;
                carrier1Min = 2;
            } else {
                carrier1Max = 2;
                carrier1Min = 2;
                carrier2Min = 2;
                carrier2Max = 2;
            }
        } else {
            carrier1Max = 4;
            carrier2Min = 2;
            carrier2Max = 2;
        }
        Vector3 point1 = new Vector3(4300.0f, 4800.0f, 0.0f);
        Fleet fleet1 = FleetFactory.createWarshipFleet(this.ownSide, 1, 0, 1, point1, 0, 18.0f);
        Vector3 point2 = new Vector3(5700.0f, 5200.0f, 0.0f);
        Fleet fleet2 = FleetFactory.createWarshipFleet(this.enemySide, 1, 0, 1, point2, 0, 18.0f);
        CargoShip ship1 = fleet1.head;
        CargoShip ship2 = fleet2.head;
        Carrier carrier1 = fleet1.findFirstCarrier();
        Carrier carrier2 = fleet2.findFirstCarrier();
        carrier1.spawnManager.min = carrier1Min;
        carrier1.spawnManager.max = carrier1Max;
        carrier2.spawnManager.min = carrier2Min;
        carrier2.spawnManager.max = carrier2Max;
        ship2.headingControl.setTarget(180.0f);
        // Find the island, the terrain section labelled "IT" among the sky scene's objects; null
        // when there is none.
        TerrainSection scene;
        int childIndex = 0;
        while (true) {
            if (childIndex >= ((SceneRenderer) Game.world.scene).skyScene.sceneObjects.getChildCount()) {
                scene = null;
                break;
            }
            SceneNode2 node = ((SceneRenderer) Game.world.scene).skyScene.sceneObjects.getChild(childIndex);
            if (node instanceof TerrainSection) {
                scene = (TerrainSection) node;
                // A TerrainSection whose label is not IT is passed over. Reaching the end of the
                // children sets scene to null.
                if (scene.label.equals("IT")) {
                    break;
                }
            }
            childIndex++;
        }
        // Scale the scene's bounds by 1.75 and move them to the scene's world position.
        BoundingBox box = scene.mesh.boundBox;
        BoundingNode boundingNode = new BoundingNode(box, box.name);
        Vector3 pointA = boundingNode.min;
        Vector3 origin = pointA.clone();
        Vector3 pointB = boundingNode.max;
        Vector3 size = pointB.clone();
        // Scaling comes before the shift, so only the local extent grows. For example, pointA
        // (-100, 0, 0) becomes (-175, 0, 0), and adding pos (5000, 5000, 0) gives (4825, 5000, 0).
        origin.scale(1.75f);
        size.scale(1.75f);
        pointA.copyFrom(origin);
        pointB.copyFrom(size);
        // onChanged is called after each change to pointA and pointB, before the corner fields are
        // read below.
        boundingNode.onChanged();
        Vector3 pos = scene.getWorldPosition();
        Vector3 shiftedA = pointA.clone();
        Vector3 shiftedB = pointB.clone();
        shiftedA.add(pos);
        shiftedB.add(pos);
        pointA.copyFrom(shiftedA);
        pointB.copyFrom(shiftedB);
        boundingNode.onChanged();
        // Both ships cycle through the same four corners in the same order, with ship2 starting
        // two corners ahead of ship1.
        WaypointSpawner ws1 = new WaypointSpawner(this.world, ship1);
        Vector3 edgeD = boundingNode.edgeCornerB;
        ws1.addWaypoint(edgeD);
        Vector3 edgeE = boundingNode.edgeCornerC;
        ws1.addWaypoint(edgeE);
        Vector3 edgeF = boundingNode.maxCorner;
        ws1.addWaypoint(edgeF);
        Vector3 edgeG = boundingNode.edgeCornerF;
        ws1.addWaypoint(edgeG);
        ship1.actions.add(ws1);
        WaypointSpawner ws2 = new WaypointSpawner(this.world, ship2);
        ws2.addWaypoint(edgeF);
        ws2.addWaypoint(edgeG);
        ws2.addWaypoint(edgeD);
        ws2.addWaypoint(edgeE);
        ship2.actions.add(ws2);
        // Waypoint behaviours are attached before the fleets spawn.
        fleet1.register();
        fleet2.register();
        if (timerset) {
            return;
        }
        MessageQueue.instance.showMessageRes(null, 2131820753, 0, 3);
        MessageQueue.instance.showMessageRes(null, 2131820754, 1, 3);
        MessageQueue.instance.showMessageRes(null, 2131820755, 2, 3);
    }
}

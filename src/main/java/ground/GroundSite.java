package ground;

import listener.EntityListener;

import app.scene.TerrainSection;

import flight.game.MessageQueue;
import flight.game.ShipResources;

import game.tank.Tank;
import game.tank.TankFactory;

import app.flight.ui.Game;
import app.tank.TankDepotFactory;

import math.geometry.Vector3;

import java.util.ArrayList;

import nl.veltabex.core.entity.EntityFactory;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.pacf.R;

/**
 * A site built from claim points, each paired with a factory. It dies once its last counted unit
 * is removed, and may then register a fresh copy of itself.
 */
public class GroundSite
        extends GameEntity implements EntityListener {
    public TerrainSection terrain;
    public final float originX;
    public final float originY;
    public final RenderItem marker;
    /**
     * claimPoints and claimFactories are parallel lists read by the same index, and addClaim keeps
     * them aligned.
     */
    public ArrayList claimPoints = new ArrayList(8);
    public ArrayList claimFactories = new ArrayList(8);
    public final ArrayList claimedUnits = new ArrayList(8);
    public int claimedCount;
    public boolean respawnable = true;
    public int cooldown;

    public GroundSite(GameEntity parent, TerrainSection terrain, float x, float y) {
        super(parent);
        this.terrain = terrain;
        this.originX = x;
        this.originY = y;
        this.marker = createSprite(ShipResources.ingSprite, null);
        this.marker.width = 10.0f;
        this.marker.height = 10.0f;
        this.marker.frameIndex = sideIndex + 2;
        this.marker.copyFrom(terrain.localToWorld(x, y));
        this.marker.width = 25.0f;
        this.marker.flags = 3;
        contactRange = 50.0f;
    }

    @Override
    public final Vector3 getLocalPosition() {
        return marker;
    }

    @Override
    public final void onImpact(GameEntity other, float distance) {
        super.onImpact(other, distance);
        if (other.sideIndex == sideIndex) {
            return;
        }
        // Hits from the same side are ignored. After a message, further hits stay silent until
        // cooldown counts down from 45000.
        if (cooldown > 0) {
            return;
        }
        cooldown = 45000;
        if (other instanceof Tank) {
            if (game.playerSide == sideIndex) {
                MessageQueue.instance.showMessageRes(this, R.string.own_site_attacked, 1, 3);
            } else {
                MessageQueue.instance.showMessageText(null, MessageQueue.formatString(name, R.string.enemy_site_attacked, null), 1, 3);
            }
        }
    }

    @Override
    public void deactivate() {
        super.deactivate();
        // Each claimed unit is also removed from game.nearEntities before it leaves the list.
        while (claimedUnits.size() > 0) {
            ((GameEntity) claimedUnits.get(0)).hashCode();
            game.nearEntities.remove(claimedUnits.get(0));
            claimedUnits.remove(0);
        }
        removeSprite(marker);
        game.nearLayers[sideIndex].removeListener(this);
    }

    @Override
    public final void initialize() {
        setHealth(999999);
    }

    @Override
    public final Vector3 getRotation() {
        return Vector3.ZERO;
    }

    @Override
    public boolean update() {
        if (!inList) {
            return false;
        }
        if (cooldown > 0) {
            // The cooldown drops by game.frameMillis per call and may go below zero; only values
            // above 0 block messages.
            cooldown -= game.frameMillis;
        }
        return true;
    }

    /**
     * Puts two sites of each nation on the island: the player's nation holds the south half, the
     * other nation the north half. Each nation has a depot site, whose depots are sent against the
     * other nation's depot site, and an outpost held by a depot and two tanks.
     */
    public static void registerSites(TerrainSection island) {
        for (int side = 0; side < 2; side++) {
            GameEntity nation = side == 0 ? ShipResources.nationUsa : ShipResources.nationJapan;
            boolean south = side == Game.world.playerSide;
            // Positions are percentages of the island, running east and south.
            float y = south ? 85 : 15;
            float heading = south ? 0 : 180;
            GroundSite depots = new GroundSiteTimedSpawner(nation, island, 50, y);
            depots.name = "Depots";
            depots.addClaim(new TankDepotFactory(), 47, y, heading);
            depots.addClaim(new TankDepotFactory(), 53, y, heading);
            depots.register();

            float x = south ? 30 : 70;
            y = south ? 65 : 35;
            GroundSite outpost = new GroundSite(nation, island, x, y);
            outpost.name = "Outpost";
            outpost.addClaim(new TankDepotFactory(), x, y, heading);
            outpost.addClaim(new TankFactory(false, true), x - 3, y, heading);
            outpost.addClaim(new TankFactory(true, false), x + 3, y, heading);
            outpost.register();
        }
    }

    public final void addClaim(EntityFactory factory, float east, float north, float up) {
        claimPoints.add(new Vector3(east, north, up));
        claimFactories.add(factory);
    }

    @Override
    public final void onAdded(GameEntity entity) {
    }

    public void collectChildren() {
        // Only units with frameCount above 0 are counted, so the others are tracked but cannot
        // keep the site alive.
        claimedCount = 0;
        for (int i = 0; i < claimPoints.size(); ++i) {
            Vector3 point = (Vector3) claimPoints.get(i);
            // Throws when there are fewer factories than points. Extra factories are never used.
            if (!(i < claimFactories.size())) {
                throw new RuntimeException("grndsite:mismClaElm");
            }
            if (!(claimFactories.get(i) instanceof EntityFactory)) throw new RuntimeException("Implicit factor obsolete");
            GameEntity unit = ((EntityFactory) claimFactories.get(i)).create(parent);
            unit.hashCode();
            Vector3 transform = unit.getLocalPosition();
            // The unit is placed at the claim's east/north on the terrain, and up goes into the
            // rotation's third component.
            transform.copyFrom(terrain.localToWorld(point.east, point.north));
            unit.getRotation().set(0.0f, 0.0f, point.up);
            unit.register();
            claimedUnits.add(unit);
            claimedCount += unit.frameCount > 0 ? 1 : 0;
        }
    }

    @Override
    public GroundSite clone() {
        // The copy belongs to the nation that took the site.
        return new GroundSite(sideIndex == 0 ? ShipResources.nationJapan : ShipResources.nationUsa, terrain, originX, originY);
    }

    @Override
    public final void activate() {
        inList = true;
        game.nearLayers[sideIndex].addListener(this);
        collectChildren();
        marker.frameIndex = sideIndex + 2;
        addSprite(marker);
    }

    @Override
    public final void onRemoved(GameEntity entity) {
        // Only removals of claimed units while the site is in the list count toward its death.
        if (!(inList)) {
            return;
        }
        if (!claimedUnits.remove(entity)) {
            return;
        }
        if (entity.frameCount > 0) {
            --claimedCount;
        }
        if (inList && claimedCount == 0) {
            die();
        }
    }

    @Override
    public final void onCleared() {
        // After release the site has no terrain or claims, so collectChildren would create
        // nothing.
        terrain = null;
        claimPoints.clear();
        claimFactories.clear();
        claimedUnits.clear();
    }

    @Override
    public final void onDestroyed(GameEntity entity) {
    }

    @Override
    public final void die() {
        health = 0;
        // Heard as a kill, like a dying ViewEntity (TankInvasionMission's loss).
        game.nearEntities.notifyDestroyed(this);
        StringBuilder builder = new StringBuilder();
        GameEntity root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        String siteName = builder.append(root.name).append(" ").append(name).toString();
        game.nearEntities.remove(this);
        // A respawnable site registers a fresh copy that shares the same claims
        if (respawnable) {
            MessageQueue.instance.showMessageText(null, MessageQueue.formatString(siteName, R.string.site_captured, null), 0, 3);
            // The copy shares these claim lists by reference, so a later release() on this site
            // also empties the copy's claims.
            GroundSite copy = clone();
            copy.claimFactories = claimFactories;
            copy.claimPoints = claimPoints;
            copy.respawnable = respawnable;
            copy.name = name;
            copy.register();
        } else {
            marker.flags = 3;
            MessageQueue.instance.showMessageText(null, MessageQueue.formatString(siteName, R.string.site_captured, null), 0, 3);
        }
    }
}

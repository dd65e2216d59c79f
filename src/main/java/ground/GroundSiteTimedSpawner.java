package ground;

import timing.CooldownTimer;

import app.scene.TerrainSection;
import app.tank.DebrisSpawner;
import app.tank.TankDepot;

import flight.game.MessageQueue;
import flight.game.ShipResources;

import game.mission.AircraftConfig;

import java.util.ArrayList;

import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;

/**
 * A site that periodically orders its tank units to attack a random enemy site of the same type.
 */
public class GroundSiteTimedSpawner
        extends GroundSite {
    public final ArrayList spawnedUnits = new ArrayList(3);
    /**
     * The first order is attempted only after the initial 60000 cooldown.
     */
    public final CooldownTimer cooldownTimer = new CooldownTimer(60000);
    public boolean armed = true;
    public final ArrayList scratchList = new ArrayList(10);

    public GroundSiteTimedSpawner(GameEntity gameEntity, TerrainSection terrainSection, float x, float y) {
        super(gameEntity, terrainSection, x, y);
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        this.spawnedUnits.clear();
    }

    @Override
    public final boolean update() {
        if (!super.update()) {
            return false;
        }
        if (this.cooldownTimer.isReady() && this.armed) {
            AircraftConfig aircraftConfig = ShipResources.soundManager;
            // Orders are skipped when subsystemState for this side plus 6 reaches
            // retargetInterval. For example, 10 + 6 >= 15 counts as saturated.
            boolean saturated = aircraftConfig.subsystemState[sideIndex] + 6 >= aircraftConfig.retargetInterval;
            // Side 0 looks at layer 1; any other side looks at layer 0.
            EntityList enemyList = game.nearLayers[sideIndex == 0 ? 1 : 0];
            ArrayList arrayList = scratchList;
            enemyList.getObjects(arrayList, GroundSiteTimedSpawner.class);
            GroundSiteTimedSpawner target = (GroundSiteTimedSpawner) EntityList.getRandomObject(arrayList);
            // The scratch list is reused across calls, so it must be emptied here.
            arrayList.clear();
            if (!saturated && target != null) {
                // New orders are only issued when none of the units is still busy
                boolean busy = false;
                for (int i = 0; i < this.spawnedUnits.size(); ++i) {
                    TankDepot tankDepot = (TankDepot) this.spawnedUnits.get(i);
                    // Inactive units never count as busy.
                    if (!tankDepot.isActive() || tankDepot.actions.isEmpty()) continue;
                    busy = true;
                    break;
                }
                if (!busy) {
                    MessageQueue messageQueue = MessageQueue.instance;
                    GameEntity root = this;
                    while (root.parent != null) {
                        root = root.parent;
                    }
                    messageQueue.showMessageText(null, MessageQueue.formatString(root.name, 2131820547, null), 3, 2);
                    for (int i = 0; i < this.spawnedUnits.size(); ++i) {
                        TankDepot tankDepot = (TankDepot) this.spawnedUnits.get(i);
                        if (!tankDepot.isActive()) continue;
                        tankDepot.actions.add(new DebrisSpawner(tankDepot, target, 2));
                    }
                    // After an order, the next check comes in 30000 to 59999. Otherwise it comes
                    // in 20000 to 39999, since Math.random() is below 1.
                    int delay = 30000 + (int) (Math.random() * 30000.0);
                    this.cooldownTimer.restart(delay);
                    return true;
                }
            }
            int delay = 20000 + (int) (Math.random() * 20000.0);
            this.cooldownTimer.restart(delay);
        }
        return true;
    }

    @Override
    public final void collectChildren() {
        super.collectChildren();
        // Runs after super has filled claimedUnits. Only TankDepot children can receive orders.
        for (Object child : claimedUnits) {
            GameEntity gameEntity = (GameEntity) child;
            if (!(gameEntity instanceof TankDepot)) continue;
            spawnedUnits.add((TankDepot) gameEntity);
        }
    }

    @Override
    public final GroundSite clone() {
        // The copy belongs to the nation that took the site.
        return new GroundSiteTimedSpawner(sideIndex == 0 ? ShipResources.nationJapan : ShipResources.nationUsa, projection, originX, originY);
    }
}

/*
 * A ground site that, on a timer, sends its own tank depots against a random enemy site of the
 * same kind. collectChildren keeps the TankDepot units among the claimed units in depots, and
 * deactivate clears that list. update lets the parent run its message cooldown, then checks
 * whether the timer is ready and the site is armed. If the side is below its tank limit, a target
 * exists and no depot is busy, each active depot is ordered to attack. The timer is then restarted
 * with a random delay.
 */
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
import nl.veltabex.pacf.R;

public class GroundSiteTimedSpawner
        extends GroundSite {
    /**
     * Filled only by collectChildren and emptied by deactivate.
     */
    public final ArrayList depots = new ArrayList(3);
    public final CooldownTimer cooldownTimer = new CooldownTimer(60000);
    public boolean armed = true;
    /**
     * Reused on each check to avoid allocating a list per tick; it is cleared right after the
     * target is picked.
     */
    public final ArrayList scratchList = new ArrayList(10);

    public GroundSiteTimedSpawner(GameEntity parent, TerrainSection terrain, float x, float y) {
        super(parent, terrain, x, y);
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        this.depots.clear();
    }

    @Override
    public final boolean update() {
        // The parent returns false once the site has left the list, and it also counts down the
        // message cooldown.
        if (!super.update()) {
            return false;
        }
        if (this.cooldownTimer.isReady() && this.armed) {
            AircraftConfig config = ShipResources.config;
            // Orders are skipped when tankCount for this side plus 6 reaches
            // tankLimit. For example, 10 + 6 >= 15 counts as saturated.
            boolean saturated = config.tankCount[sideIndex] + 6 >= config.tankLimit;
            // Looks in the other side's layer: side 0 searches layer 1, and any other side
            // searches layer 0.
            EntityList enemyList = game.nearLayers[sideIndex == 0 ? 1 : 0];
            enemyList.getObjects(scratchList, GroundSiteTimedSpawner.class);
            GroundSiteTimedSpawner target = (GroundSiteTimedSpawner) EntityList.getRandomObject(scratchList);
            scratchList.clear();
            if (!saturated && target != null) {
                // New orders are only issued when none of the units is still busy
                boolean busy = false;
                for (int i = 0; i < this.depots.size(); ++i) {
                    TankDepot depot = (TankDepot) this.depots.get(i);
                    // Inactive depots are ignored; a depot is busy only if it is active and still
                    // has queued actions.
                    if (!depot.isActive() || depot.actions.isEmpty()) continue;
                    busy = true;
                    break;
                }
                if (!busy) {
                    MessageQueue messageQueue = MessageQueue.instance;
                    GameEntity root = this;
                    while (root.parent != null) {
                        root = root.parent;
                    }
                    messageQueue.showMessageText(null, MessageQueue.formatString(root.name, R.string.tanks_attack, null), 3, 2);
                    for (int i = 0; i < this.depots.size(); ++i) {
                        TankDepot depot = (TankDepot) this.depots.get(i);
                        if (!depot.isActive()) continue;
                        depot.actions.add(new DebrisSpawner(depot, target, 2));
                    }
                    // Math.random is in [0, 1), so after orders the next check comes 30000 to
                    // 59999 ms later.
                    int delay = 30000 + (int) (Math.random() * 30000.0);
                    this.cooldownTimer.restart(delay);
                    // Returns here so the shorter retry delay below does not overwrite this one.
                    return true;
                }
            }
            // On saturation, no target or a busy depot, the next try comes 20000 to 39999 ms
            // later.
            int delay = 20000 + (int) (Math.random() * 20000.0);
            this.cooldownTimer.restart(delay);
        }
        return true;
    }

    @Override
    public final void collectChildren() {
        // Runs first so claimedUnits already holds the newly created units before depots are
        // picked from it.
        super.collectChildren();
        for (Object child : claimedUnits) {
            GameEntity unit = (GameEntity) child;
            if (!(unit instanceof TankDepot)) continue;
            depots.add((TankDepot) unit);
        }
    }

    @Override
    public final GroundSite clone() {
        // The copy belongs to the nation that took the site.
        return new GroundSiteTimedSpawner(sideIndex == 0 ? ShipResources.nationJapan : ShipResources.nationUsa, terrain, originX, originY);
    }
}

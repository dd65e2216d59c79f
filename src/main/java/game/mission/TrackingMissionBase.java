/*
 * Mission stage that watches nearEntities for a carrier on the current side, records it both as
 * target and as the shared static carrier, and fails the mission when that carrier is destroyed.
 * The listener is added after the base startMission runs and removed once a result is shown.
 */
package game.mission;

import android.content.Context;

import app.AppContext;
import gameentity.Carrier;
import listener.EntityListener;
import nl.veltabex.core.entity.GameEntity;

public abstract class TrackingMissionBase extends MissionController implements EntityListener {

    public Carrier target;

    @Override
    public void startMission(boolean quick) {
        super.startMission(quick);
        this.world.nearEntities.addListener(this);
    }

    @Override
    public final void showMissionResult(boolean success, String titleText, String messageText, String reasonText) {
        super.showMissionResult(success, titleText, messageText, reasonText);
        this.world.nearEntities.removeListener(this);
    }

    @Override
    public final void onCleared() {
    }

    @Override
    public void onEnter() {

    }

    @Override
    public void onAdded(GameEntity entity) {
        // The most recently added matching carrier wins; setting the static carrier also makes
        // respawnPlayer launch from it.
        if (entity instanceof Carrier && entity.isOnCurrentSide()) {
            this.target = (Carrier) entity;
            carrier = this.target;
        }
    }

    @Override
    public void onRemoved(GameEntity entity) {

    }

    @Override
    public void onDestroyed(GameEntity entity) {
        if (entity == this.target) {
            scheduleEndGame(this.target);
            Context context = AppContext.context;
            // The third result line is the attacker's full name, or a fixed unknown-enemy string
            // when lastAttacker is null.
            String attacker = target.lastAttacker == null ? context.getString(R.string.unknown_enemy_unit) : this.target.lastAttacker.getFullName();
            showMissionResult(false, context.getString(R.string.mission_failed), context.getString(R.string.carrier_destroyed), attacker);
        }
    }

    public TrackingMissionBase(String key, String name, String title, int id, boolean freeWeaponChoice) {
        super(key, name, title, id, freeWeaponChoice);
    }
}

/*
 * Click handler. Under the world lock it clears the static carrier and current mission, resets the
 * world, creates the selected mission class by reflection, starts the mission and respawns the
 * player. The flight opens only after the lock is released.
 */
package game;

import android.view.View;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import game.mission.MissionController;
import nl.veltabex.pacf.SingleMissionActivity;

/**
 * Play on the mission list. The list only previews its mission; a click resets the world, starts
 * the chosen mission for real with the player's plane, and opens the flight.
 */
public class GlView implements View.OnClickListener {
    public final SingleMissionActivity activity;

    public GlView(SingleMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final SingleMissionActivity activity = this.activity;
        final EntityWorld world = Game.world;
        try {
            // The lock is held for the whole setup so the world is not updated part-way through
            // the reset. The finally block releases it on every exit path.
            world.lock.lock();
            MissionController.carrier = null;
            MissionController.current = null;
            world.reset();
            // missionIndex selects the class from missionClasses; it is created through its
            // no-argument constructor.
            final MissionController mission = (MissionController) ((Class) activity.missionClasses.get(activity.missionIndex)).newInstance();
            activity.mission = mission;
            mission.startMission(false);
            mission.respawnPlayer();
        } catch (IllegalAccessException e) {
            // If the mission cannot be instantiated, the world stays reset and the flight does not
            // open.
            return;
        } catch (InstantiationException e) {
            return;
        } finally {
            world.lock.unlock();
        }
        activity.startFlight();
    }
}

/*
 * Drives the game in tests the way a player does, through static state shared by every test in the
 * sandbox. load starts the game once and keeps the world and sky it built, starting again only
 * when another test has replaced them. play starts a mission and sets flight, which restart and
 * frames use, so play must come first. frames steps the world, the flight's clock and
 * MissionController.current in that order; destroy, clearRadio and result act on the world's
 * entities and on MessageQueue.instance.
 */
package game.mission;

import android.app.Activity;

import org.robolectric.Robolectric;

import app.AppContext;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import flight.game.MessageQueue;
import flight.game.TimeOfDayScene;
import flight.game.ToastMessage;
import game.GlView;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.pacf.FlightActivity;
import nl.veltabex.pacf.Screens;
import nl.veltabex.pacf.SingleMissionActivity;

/**
 * The game's world, loaded by the start-up screen's ResourceLoadTask, with missions
 * started the way Play on the mission list starts them and frames run the way FlightActivity runs
 * them.
 */
public final class LoadedWorld {

    /** The flight screen of the running mission (not created: it stands for the context). */
    static FlightActivity flight;

    /** The world and sky this loader built; other test classes in the same sandbox may replace them. */
    private static EntityWorld loaded;
    private static TimeOfDayScene loadedSky;

    private LoadedWorld() {
    }

    /**
     * Starts the game as a person does (the licence accepted, the start-up screen's resource load,
     * the main menu) once, and again when the world or its sky is no longer the one it built;
     * every test gets a fresh activity as context.
     */
    public static void load() {
        // Starts again when there is no world, or when Game.world or TimeOfDayScene.instance is
        // not the object kept from the last start.
        if (Game.world == null || Game.world != loaded || TimeOfDayScene.instance != loadedSky) {
            Screens.toMainMenu();
            // Checked right after the start, so a failed load stops here rather than at a null
            // later.
            if (Game.world == null || TimeOfDayScene.instance.skyScene == null) {
                throw new IllegalStateException("the resource load built no world");
            }
            loaded = Game.world;
            loadedSky = TimeOfDayScene.instance;
        }
        // Set on every call, also when the world is kept.
        AppContext.context = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Play on the mission list with this mission chosen; the flight screen becomes the context. */
    static MissionController play(Class<? extends MissionController> missionClass) {
        // Built without setup, so none of its lifecycle runs; only its mission list and chosen
        // index are used.
        SingleMissionActivity list = Robolectric.buildActivity(SingleMissionActivity.class).get();
        list.missionClasses.add(missionClass);
        list.missionIndex = 0;
        // The GlView click starts the mission at index 0, the class just added, and play returns
        // it from MissionController.current.
        new GlView(list).onClick(null);
        flight = Robolectric.buildActivity(FlightActivity.class).get();
        // The flight screen is given the running world and becomes the context for strings and
        // resources.
        flight.world = Game.world;
        AppContext.context = flight;
        return MissionController.current;
    }

    /** Restart on the flight's pause dialog. */
    static MissionController restart() {
        flight.restart();
        return MissionController.current;
    }

    /** Runs frames of 100 ms: the world, then the flight's clock and the mission. */
    static void frames(int count) {
        EntityWorld world = Game.world;
        for (int i = 0; i < count; i++) {
            world.update(0.1f);
            // The clock advances by the world's own frameMillis rather than a fixed 100. The
            // mission updates after both, so it sees this frame's world and time.
            flight.elapsedMs += world.frameMillis;
            MissionController.current.update();
        }
    }

    /** A unit is destroyed: it dies, then leaves the world. */
    static void destroy(GameEntity entity) {
        // die runs while the entity is still in nearEntities.
        entity.die();
        Game.world.nearEntities.remove(entity);
    }

    /** Clears the radio so the result toast cannot be crowded out. */
    static void clearRadio() {
        MessageQueue.instance.queue.clear();
    }

    /** The result the mission shows: the toast headed "Mission accomplished!" or "Mission failed!". */
    static ToastMessage result() {
        String accomplished = AppContext.context.getString(nl.veltabex.pacf.R.string.mission_accomplished);
        String failed = AppContext.context.getString(nl.veltabex.pacf.R.string.mission_failed);
        // Every queue element is cast to ToastMessage. The first whose line1 matches either
        // localised heading is returned, or null when none does.
        for (Object o : MessageQueue.instance.queue) {
            ToastMessage toast = (ToastMessage) o;
            if (accomplished.equals(toast.line1) || failed.equals(toast.line1)) {
                return toast;
            }
        }
        return null;
    }
}

/*
 * Runnable with a mode fixed at construction. In mode 0 it goes through the activity's scene: it
 * calls playSound seven times over five sound names, with the flight loop and machine gun names
 * twice each, and then getSoundHandle for eight more names. Any other mode finishes the activity.
 */
package flight.game;

import assets.AssetLookup;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.FlightActivity;

public final class StartupTask implements Runnable {

    public final int mode;
    /**
     * run reads activity.scene when it executes, so the scene in place at that time is used.
     */
    public final FlightActivity activity;

    public StartupTask(FlightActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The mode is only read here, so running the task twice repeats the same work.
        switch (mode) {
            case 0: {
                // The scene must be a SceneRenderer or every cast throws ClassCastException. Names
                // go through playSound first and then getSoundHandle, in the order written here.
                final FlightActivity flightActivity = activity;
                ((SceneRenderer) flightActivity.scene).playSound(AssetLookup.lookup("rec_divebomb.wav"));
                ((SceneRenderer) flightActivity.scene).playSound(AssetLookup.lookup("rec_bombfly.wav"));
                ((SceneRenderer) flightActivity.scene).playSound(AssetLookup.lookup("rec_flightloop1.wav"));
                ((SceneRenderer) flightActivity.scene).playSound(AssetLookup.lookup("rec_flightloop1.wav"));
                ((SceneRenderer) flightActivity.scene).playSound(AssetLookup.lookup("rec_mgun.wav"));
                ((SceneRenderer) flightActivity.scene).playSound(AssetLookup.lookup("rec_mgun.wav"));
                ((SceneRenderer) flightActivity.scene).playSound(AssetLookup.lookup("rec_flak.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_hit1.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_hit2.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_16inchgun.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_gun.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_explosion.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_flakair.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_raid.wav"));
                ((SceneRenderer) flightActivity.scene).getSoundHandle(AssetLookup.lookup("rec_seashell.wav"));
                break;
            }
            // Every mode other than 0, negatives included, closes the activity through finish.
            default:
                activity.finish();
                break;
        }
    }
}

/*
 * Shows a cookie consent and license dialog, then loads graphics caches through a ConsentHost and
 * hands off to WelcomeActivity. onCreate skips the dialog only when the license was already
 * accepted under the same stored version; accepting, now or earlier, runs an AcceptCallback.
 * ResourceLoadTask fills the caches, builds Game.world unless the screen was left, and posts
 * message 0 to handler. handler then marks the state accepted and calls proceed, which finishes
 * this screen and starts WelcomeActivity. onPause and onStop tear everything down unless that
 * launch is already under way.
 */
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import app.AppContext;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import callback.AcceptCallback;
import scene.Scene;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.TextureCache;
import nl.veltabex.pacf.R;
import nl.veltabex.pacf.WelcomeActivity;
import startup.ProviderRegistry;

public abstract class ConsentActivity extends Activity {
    /**
     * Shared by every instance. proceed, onPause and onStop clear it, and onCreate skips the
     * version check and dialog while it is non-null.
     */
    public static ResourceLoadTask loadTask;
    public final ConsentHost loader;
    /**
     * Set only just before proceed starts WelcomeActivity, so the onPause and onStop caused by
     * that launch do not clear Game.world or finish the screen again.
     */
    public boolean launching = false;
    public final LoadState state = new LoadState();
    /**
     * Created during construction, so it is bound to the looper of the constructing thread;
     * ResourceLoadTask posts here so that proceed runs there and not on whatever thread ran the
     * task.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // obj must hold an Activity; ResourceLoadTask sets it to its activity field, and
            // proceed finishes that activity.
            Activity activity = (Activity) message.obj;
            switch (message.what) {
                // Message 0 is sent by ResourceLoadTask after loading, even when loading threw,
                // and is what lets proceed move on.
                case 0:
                    ConsentActivity.this.state.accepted = true;
                    break;
                // Message 1 changes no state, so the proceed call below does nothing unless
                // accepted was already set.
                case 1:
                    ConsentActivity.this.state.getClass();
                    break;
                default:
                    break;
            }
            ConsentActivity.this.proceed(activity, false);
            super.handleMessage(message);
        }
    };

    public ConsentActivity(ConsentHost consentHost) {
        this.loader = consentHost;
    }

    static {
        new ProviderRegistry();
    }

    /**
     * Does nothing until state.accepted is true. It then clears loadTask and finishes the given
     * activity, but starts WelcomeActivity only if the screen has not been paused or stopped, so
     * leaving during loading ends without a launch.
     */
    public final void proceed(Activity activity, boolean resumed) {
        this.state.getClass();
        if (this.state.accepted) {
            this.loader.getClass();
            Intent intent = new Intent(activity, WelcomeActivity.class);
            loadTask = null;
            if (!this.state.paused) {
                // Raised before startActivity, because the launch pauses this screen and onPause
                // must already see it.
                this.launching = true;
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Reset on every create, so a recreated screen is torn down normally when left.
        this.launching = false;
        Thread.currentThread();
        // Set first, because the EULA text below is read through AppContext.context.
        AppContext.context = this;
        super.onCreate(bundle);
        setContentView(R.layout.activity_loading);
        if (loadTask != null) {
            return;
        }
        // A new app version asks for the EULA again
        boolean versionChanged = "3.0.1".compareTo(getSharedPreferences("rundata.version", 0).getString("rundata.version", "no_version")) != 0;
        // Written on every create, so only the first create after a version change sees
        // versionChanged as true; a missing entry reads as no_version and so also counts as
        // changed.
        getSharedPreferences("rundata.version", 0).edit().putString("rundata.version", "3.0.1").commit();
        AcceptCallback acceptCallback = new AcceptCallback(this, 1);
        SharedPreferences eulaPrefs = getSharedPreferences("eula", 0);
        // Same version and already accepted: run the callback and skip the dialog. Same version
        // but not accepted falls through to the dialog, and a changed version first clears the
        // stored acceptance.
        if (!versionChanged) {
            if (eulaPrefs.getBoolean("eula.accepted", false)) {
                acceptCallback.run();
                return;
            }
        } else {
            eulaPrefs.edit().putBoolean("eula.accepted", false).commit();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cookie consent & License");
        // A back press reaches EulaCancelListener, which finishes the activity just as REFUSE
        // does.
        builder.setCancelable(true);
        // Only ACCEPT stores acceptance and runs the callback; REFUSE, INFO and cancelling all
        // finish the activity.
        builder.setPositiveButton("ACCEPT", new EulaAcceptListener(eulaPrefs, acceptCallback));
        builder.setNegativeButton("REFUSE", new EulaButtonListener(this, 0));
        builder.setNeutralButton("INFO", new EulaButtonListener(this, 1));
        builder.setOnCancelListener(new EulaCancelListener(this));
        CharSequence eulaText;
        BufferedReader reader = null;
        try {
            Resources resources = AppContext.context.getResources();
            // The raw resource is found by name in the app's package at run time, not through a
            // generated R field.
            int identifier = resources.getIdentifier("raw/eula", null, AppContext.packageName());
            reader = new BufferedReader(new InputStreamReader(resources.openRawResource(identifier)));
            StringBuilder text = new StringBuilder();
            String line;
            // readLine drops line endings, so each line is re-terminated; two lines "a" and "b"
            // give "a\nb\n".
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            eulaText = text;
        } catch (IOException e) {
            // An IOException while reading shows this short text instead of the license.
            eulaText = "EULA not found";
        } finally {
            // Close errors are ignored; any text read so far has already been kept.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        builder.setMessage(eulaText);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.state.getClass();
        if (!this.launching) {
            this.state.paused = true;
            Game.world = null;
            loadTask = null;
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state.getClass();
        // proceed acts only once state.accepted is set, so this resume does nothing before loading
        // has reported back.
        proceed(this, true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.state.getClass();
        if (!this.launching) {
            this.state.paused = true;
            Game.world = null;
            loadTask = null;
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Inner class, so it uses the enclosing screen's loader, state and handler; activity is the
     * screen used for progress updates and for the final message.
     */
    public class ResourceLoadTask implements Runnable {
        public ConsentActivity activity;
        public int progress = 0;
        /**
         * Number of meshes pending after loader.load, used as the progress bar maximum.
         */
        public int total;

        public ResourceLoadTask(ConsentActivity consentActivity) {
            this.activity = consentActivity;
        }

        @Override
        public final void run() {
            try {
                // A short pause before the work starts; an interrupt only ends the pause early.
                Thread.sleep(10L);
            } catch (InterruptedException e) {
            }
            this.progress = 0;
            try {
                MeshCache meshCache = new MeshCache();
                ProgramRegistry programRegistry = new ProgramRegistry();
                TextureCache textureCache = new TextureCache();
                // The host fills the three new caches; the meshes it names are counted from
                // pendingNames and then loaded by loadPending.
                ConsentActivity.this.loader.load(programRegistry, textureCache, meshCache);
                total = meshCache.pendingNames.size();
                // Resets the progress bar to 0 of total on the UI thread before the meshes load.
                this.activity.runOnUiThread(new ProgressUpdater(this, 0, total));
                meshCache.loadPending(this);
                // The world is skipped if the screen was left during loading, because onPause has
                // already cleared Game.world.
                if (!ConsentActivity.this.state.paused) {
                    // The world gets a renderer built from the same caches and is stored in
                    // Game.world before its scene is read, so init below can already see it.
                    Scene scene = (Game.world = new EntityWorld(new SceneRenderer(programRegistry, textureCache, meshCache))).scene;
                    ((SceneRenderer) scene).host = new LoadCallback(this);
                    ConsentActivity.this.loader.init();
                }
            } catch (Exception e) {
                e.getMessage();
            }
            // what 0 makes handler set accepted and call proceed with this activity.
            Message message = new Message();
            message.what = 0;
            message.obj = this.activity;
            handler.sendMessage(message);
        }
    }
}

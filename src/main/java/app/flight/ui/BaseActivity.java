package app.flight.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ads.BannerAd;
import app.consent.BannerContainer;
import app.consent.ConsentManager;
import app.AppContext;
import engine.Updatable;
import nl.veltabex.core.SplashActivity;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.FlightActivity;
import scene.Scene;

/**
 * The common base class for every activity in the game.
 * <p>
 * It installs itself as the thread's uncaught-exception handler, sends the user
 * to the splash screen while the {@link EntityWorld} is not ready, and handles the
 * background music, the progress dialog and the ad banner's lifecycle.
 * Subclasses override {@link #isReady()} to decide whether their screen can start
 * immediately.
 */
public abstract class BaseActivity extends Activity implements Thread.UncaughtExceptionHandler, Updatable {
    
    public boolean crashed = false;
    
    public EntityWorld world;
    public Scene scene;
    public BannerContainer banner;
    
    public boolean hasStarted;
    public ProgressDialog progressDialog;
    public static MediaPlayer music;
    public static boolean skipMusicStop;
    public static Class splashClass;
	
	public BaseActivity() {
		// The lookup runs once per process because the field is static. If it fails, the field
		// stays null and the next constructor tries again.
		if (null == splashClass) {
			try {
				splashClass = Class.forName(SplashActivity.class.getName());
			} catch (ClassNotFoundException e) {}
		}
	}
	
	public boolean isReady() { return true; }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Keeps the shared music playing through the coming onPause, which clears the flag again.
		skipMusicStop = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate, so a failure during creation also reaches
		// uncaughtException.
		Thread.currentThread().setUncaughtExceptionHandler(this);
		super.onCreate(savedInstanceState);
		
		// Redirect when the world or its scene is missing, or when the subclass reports it is not
		// ready.
		boolean redirect = (null == Game.world || null == Game.world.scene || !isReady());
		if (redirect) {
			// We are not started yet. Start the splash activity.
			progressDialog = null;
			
			Class c = splashClass;
			Intent intent = new Intent(this, c);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			showProgress();

			super.startActivity(intent);
			this.finishAffinity();
		}
		// A redirected instance keeps hasStarted false and skips the rest of set-up, since the
		// world may be missing.
		hasStarted = !redirect;
		
		if (redirect)
			return;
		
    	AppContext.context = this;
    	world = Game.world;
    	world.listener = this;
		scene = world.scene;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The redirect in onCreate shows the spinner and finishes before any onPause, so it is
		// dismissed here.
		if (null != progressDialog) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {}
			progressDialog = null;
		}
		
        final BannerContainer banner = this.banner;
		// Synchronized on the container, like FinishCallback, so ad teardown and dialog dismissal
		// do not interleave.
		if( null != banner && null != banner.adView ) {
			synchronized( banner ) {
				final ViewGroup container = banner.container;
				if( null != container ) {
					container.removeAllViews();
					final BannerAd ad = banner.adView;
					if( null != ad ) {
						ad.destroy();
						banner.adView = null;
					}
					banner.loaded = false;
					banner.loading = false;
				}
			}
		}
	}

	@Override
	public void onPause() {
		if (null != progressDialog) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {}
			// Dismiss errors are ignored and the field is cleared either way, so showProgress can
			// create a new dialog.
			progressDialog = null;
		}

		super.onPause();

		// music is static and shared by every activity. It is stopped and released unless a
		// transition set skipMusicStop, and the flag covers only this one pause.
		if (!skipMusicStop && null != music) {
			music.stop();
			music.release();
			music = null;
		}
		skipMusicStop = false;
		
        final BannerContainer banner = this.banner;
        if( null != banner && null != banner.adView ) {
            banner.adView.pause();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
    	// Consent is requested only while ConsentManager.inProgress is false. The spinner stays up
    	// until FinishCallback dismisses it.
    	if( !ConsentManager.inProgress ) {
		    showProgress();

		    // Ask the consent system whether ads may be requested; the callback dismisses the progress dialog.
		    ConsentManager.requestConsent(this, new FinishCallback(this), false );
    	}

        System.gc();
        AppContext.context = this;
        
    	// Rebinds to the global world on each resume, so the world's updates reach the activity
    	// now in front.
    	world = Game.world;
    	world.listener = this;
		scene = world.scene;
		
		super.onResume();
		
        final BannerContainer banner = this.banner;
        if( null != banner && null != banner.adView ) {
        	banner.adView.resume();
        }
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public void onExitPrepared() {
    }

    public final void showProgress() {
    	// At most one dialog exists; a call while one is showing does nothing.
    	if (null != progressDialog) {
    		return;
    	}
    	
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setTitle("");
        // The dialog cannot be cancelled, so only the dismiss paths in this package remove it.
        pd.setCancelable(false);
        pd.setOnCancelListener(null);

        ProgressBar pb = new ProgressBar(this);
        pd.addContentView(pb, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pd.show();

        progressDialog = pd;
    }

    public final void startFlight() {    	
        Intent intent = new Intent(this, FlightActivity.class);
        
        showProgress();
        
        super.startActivity(intent);
    }
    
    public final void startActivityKeepMusic(Class klass) {
    	Intent intent = new Intent(this, klass);
    	// Set before starting the activity, so this activity's onPause leaves the music playing.
    	skipMusicStop = true;
    	super.startActivity(intent);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        skipMusicStop = false;

        // only do this once
        if( crashed ) return;
        // A second uncaught exception returns above without reaching the thread group.
        crashed = true;
    	
        if (null != music) {
            music.stop();
            music.release();
            music = null;
        }
        skipMusicStop = false;
        
        EntityWorld w = world;
        // The renderer is shut down before the exception is forwarded to the thread group.
        if( w != null && w.scene != null ) {
	        final SceneRenderer scene = (SceneRenderer)w.scene;
			scene.pause( true );
        }

        ThreadGroup tg = Thread.currentThread().getThreadGroup();
        tg.uncaughtException(thread, ex);
    }

	@Override
	public void update(float elapsed) {
	}
}

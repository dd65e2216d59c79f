package app.flight.ui;

import android.view.View;
import android.widget.TextView;

import flight.game.StartupTask;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.SoundManager;
import nl.veltabex.gfx.android.core.ViewRenderer;
import scene.Scene;

/**
 * An activity base class for screens that display their content inside a
 * {@link View3d} surface.
 * <p>
 * It attaches a {@link View3d} via {@link #attachView(View3d)}, hands its
 * renderer to the scene when resumed and releases it again when paused.
 */
public abstract class View3dActivity extends BaseActivity implements View.OnClickListener {
    
    public TextView textView = null;
    
    /**
     * volatile, so a value written on any thread is seen when TextUpdater runs.
     */
    public volatile String updateText = "";
    public StartupTask task;
    public View3d view3d;
    public ViewRenderer renderer;

    private Runnable updateTextExec = new TextUpdater();
    
    /** Shows {@link #updateText} in {@link #textView}, if there is one. */
    public class TextUpdater implements Runnable
    {
        @Override
        public final void run()
        {
            if (textView != null)
                textView.setText( updateText );
        }       
    }
    
    public View3dActivity()
    {
        super();
    }

	@Override
	public void onClick(View v) {
	}
        
               
    /**
     * Unlocks only when this thread holds the lock, because unlocking a ReentrantLock the thread
     * does not hold throws IllegalMonitorStateException.
     */
    public static void unlockIfHeld() {
		if (Game.world.lock.isHeldByCurrentThread() == true)
		{
			Game.world.lock.unlock();
		}
    }

	@Override
	public void onPause() {
        // Always unlock in onPause, in case view resume fails.
        unlockIfHeld();
        
		super.onPause();
		((SceneRenderer)scene).release();
	}

	@Override
	public void onResume() {
        super.onResume();
        
        Scene scene = this.scene;
        ViewRenderer renderer = this.renderer;
        StartupTask task = this.task;
        Runnable invalidate = new NoopRunnable(this);
        
		SceneRenderer r = (SceneRenderer)scene;
		
        // A renderer from another activity is still attached, so it is released before this
        // activity's renderer takes its place.
        if( r.viewRenderer != null && renderer != r.viewRenderer ) {
        	r.release();
        }
        
    	if( renderer != null ) {
            // The world lock is held while the renderer fields and sound manager are swapped. If
            // this block throws before the unlock, onPause still releases the lock.
            Game.world.lock.lock();
            r.viewAttached = true;
            r.updater = invalidate;
            r.viewRenderer = renderer;
            
            // release the previous sound manager
            if( r.soundEngine != null ) {
            	r.soundEngine.release();
            	r.soundEngine = null;
            }
            
            if( task != null ) {
            	// create a new sound manager and run the loader
            	r.soundEngine = new SoundManager();
            	// Runs the loader on this thread, with the lock held and the new sound manager
            	// already set.
            	task.run();
            }
            
            renderer.view.onResume();
            Game.world.lock.unlock();
		}
	}

	public final void attachView( View3d view ) {
        // attachView must run before onResume, or renderer stays null and nothing is attached.
        if( view == null ) throw new RuntimeException( "NullView3d" );
        
        this.view3d = view;        
		this.renderer = new ViewRenderer( view );
    }
}

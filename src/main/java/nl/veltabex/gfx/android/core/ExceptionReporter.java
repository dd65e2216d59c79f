/*
 * Hands a caught throwable and its thread to the current activity when run;
 * SceneRenderer.uncaughtException posts it to the UI thread.
 */
package nl.veltabex.gfx.android.core;

import android.app.Activity;

import app.AppContext;
import app.flight.ui.BaseActivity;

public class ExceptionReporter implements Runnable
{
   public final SceneRenderer renderer;
   public final Throwable ex;
   public final Thread thread;
   
   public ExceptionReporter(SceneRenderer renderer, Thread thread, Throwable ex)
   {
      this.renderer = renderer;
      this.thread = thread;
      this.ex = ex;
   }
   
   public final void run()
   {
      final Activity act = AppContext.context;
      // A null context or any other activity type makes the report do nothing.
      if(act instanceof BaseActivity)
         ((BaseActivity)act).uncaughtException(thread, ex);
   }
}

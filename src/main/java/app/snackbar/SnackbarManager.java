/*
 * Keeps one lazily created manager. Its main-thread handler turns a what-0 message carrying a
 * SnackbarRecord into a message for the bar's own handler. The record holds its callback weakly,
 * and the lock guards the handling.
 */
package app.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.lang.ref.WeakReference;

public class SnackbarManager {
  public static SnackbarManager instance;

  public final Object lock;
  public final Handler handler;
  public static class SnackbarRecord {
    /**
     * Weak, so a queued record does not keep the callback alive; once the callback is collected,
     * the message is dropped.
     */
    public final WeakReference callbackRef;
    public SnackbarRecord(int duration, SnackbarCallback callback) {
      callbackRef = new WeakReference<>(callback);
    }
  }

  private SnackbarManager() {
    lock = new Object();
    handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
      @Override
      public final boolean handleMessage(Message message) {
        if (message.what != 0) {
          // Returning false leaves other message codes to the Handler's own handleMessage.
          return false;
        }
        SnackbarManager manager = SnackbarManager.this;
        SnackbarRecord record = (SnackbarRecord) message.obj;
        synchronized (manager.lock) {
          // a message without a record has nothing to time out
          if (record == null) {
            return true;
          }
          SnackbarCallback snackbarCallback = (SnackbarCallback) record.callbackRef.get();
          if (snackbarCallback == null) {
            return true;
          }
          // Removes any other queued message whose object is this record, so the record is acted
          // on once.
          manager.handler.removeCallbacksAndMessages(record);
          // The callback must be a ManagerCallback, or the cast throws.
          BaseTransientBottomBar.ManagerCallback barCallback = (BaseTransientBottomBar.ManagerCallback) snackbarCallback;
          Handler barHandler = BaseTransientBottomBar.handler;
          barHandler.sendMessage(barHandler.obtainMessage(1, 2, 0, barCallback.bar));
          return true;
        }
      }
    });
  }
  
  public static SnackbarManager getInstance() {
    if (instance == null) {
      instance = new SnackbarManager();
    }
    return instance;
  }

  public final void pause(BaseTransientBottomBar.ManagerCallback callback) {
    synchronized (lock) {}
  }

  public final void resume(BaseTransientBottomBar.ManagerCallback callback) {
    synchronized (lock) {}
  }

}

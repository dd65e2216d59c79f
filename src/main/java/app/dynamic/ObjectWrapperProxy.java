/*
 * Binder proxy for the object wrapper interface; the base proxy receives its descriptor string.
 */
package app.dynamic;

import android.os.IBinder;

public final class ObjectWrapperProxy extends B1.BaseProxy implements IObjectWrapper {
	public ObjectWrapperProxy(IBinder iBinder) {
		super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
	}
}

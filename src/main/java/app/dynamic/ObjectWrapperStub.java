/*
 * Base for local implementations of the object wrapper interface, plus a converter from a raw
 * binder to that interface.
 */
package app.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ObjectWrapperStub extends C1.BaseStub implements IObjectWrapper {
	public ObjectWrapperStub() {
		super("com.google.android.gms.dynamic.IObjectWrapper");
	}

	/**
	 * Returns null for a null binder, the local object when queryLocalInterface finds one
	 * implementing the interface, and otherwise a new proxy.
	 */
	public static IObjectWrapper asInterface(IBinder iBinder) {
		IInterface queryLocalInterface;
		if (iBinder == null) {
			return null;
		}
		queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
		if (queryLocalInterface instanceof IObjectWrapper) {
			return (IObjectWrapper) queryLocalInterface;
		}
		return new ObjectWrapperProxy(iBinder);
	}
}

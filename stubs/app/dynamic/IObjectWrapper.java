// Stand-in for Play services' IObjectWrapper binder interface.
package app.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}

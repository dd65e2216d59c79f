// Stand-in for Play services' own service connection type, which connection.ConnectionTracker leaves untracked.
package q1;

import android.content.ServiceConnection;

public abstract class GmsServiceConnection implements ServiceConnection {
}

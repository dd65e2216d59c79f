// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener, as handed to a client builder.
package o1;

public interface OnConnectionFailedListener extends p1.OnConnectionFailedListener {
}

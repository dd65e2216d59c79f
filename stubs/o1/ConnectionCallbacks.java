// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks, as handed to a client builder.
package o1;

public interface ConnectionCallbacks extends p1.ConnectionCallbacks {
}

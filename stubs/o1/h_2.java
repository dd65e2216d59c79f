// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks, as handed to a client builder.
package o1;

public interface h_2 extends p1.d_2 {
}

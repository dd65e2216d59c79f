// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener, as handed to a client builder.
package o1;

public interface i_2 extends p1.j_2 {
}

// Stand-in for Play services' OnConnectionFailedListener (a type only here).
package p1;

public interface OnConnectionFailedListener {
}

// Stand-in for Play services' ConnectionCallbacks (a type only here).
package p1;

public interface ConnectionCallbacks {
}

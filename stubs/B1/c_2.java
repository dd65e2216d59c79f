// Stand-in for Play services' parcel helpers of its binder base; a is read only for its class to load.
package B1;

public final class c_2 {
    public static int a;

    private c_2() {
    }
}

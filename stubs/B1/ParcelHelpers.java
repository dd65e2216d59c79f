// Stand-in for Play services' parcel helpers of its binder base; a is read only for its class to load.
package B1;

public final class ParcelHelpers {
    public static int a;

    private ParcelHelpers() {
    }
}

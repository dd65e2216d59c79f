// Stand-in for the ads SDK's AdRequest as app.ads hands it on (a type only here).
package admodel;

public final class AdRequest {
}

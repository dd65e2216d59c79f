// Stand-in for the ads SDK's QueryInfoGenerationCallback: hears the query made for a request.
package app.ads;

public abstract class AdLoadCallback {
    public abstract void onSuccess(String query);
}

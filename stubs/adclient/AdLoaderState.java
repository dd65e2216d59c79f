// Stand-in for the ads SDK's state behind a query-info request (a type only here).
package adclient;

public final class AdLoaderState {
}

// Stand-in for the ads SDK's internal request options (a type only here).
package adclient;

public final class InternalAdOptions {
}

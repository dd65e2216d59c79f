/*
 * One mutable timestamp starting at zero; AdHolder.shownAt is a static shared instance.
 */
package app.consent;

public class TimestampHolder {
    public long timestamp = 0;
}

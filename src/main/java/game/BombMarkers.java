/*
 * One static flag, false by default; AimMarker reads it on every draw.
 */
package game;

/** The "checkboxBombMarker" setting: whether the bomb aim marker is drawn while bombing. */
public class BombMarkers {
    public static boolean showBombMarker = false;
}

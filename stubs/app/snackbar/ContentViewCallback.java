// Stand-in for Material's snackbar ContentViewCallback (the content of a transient bottom bar).
package app.snackbar;

/**
 * Empty here, unlike Material's, which declares animateContentIn and animateContentOut.
 */
public interface ContentViewCallback {
}

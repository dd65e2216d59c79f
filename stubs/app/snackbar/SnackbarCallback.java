// Stand-in for Material's SnackbarManager.Callback: what SnackbarManager's records point back at.
package app.snackbar;

/**
 * Declares no methods, unlike Material's SnackbarManager.Callback, which has show and dismiss.
 */
public interface SnackbarCallback {
}

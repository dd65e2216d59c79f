// Stand-in for Material's snackbar ContentViewCallback (the content of a transient bottom bar), under
// the name app/snackbar calls it by. Not the game's AppGlobals.
package app.snackbar;

public interface AppGlobals {
}

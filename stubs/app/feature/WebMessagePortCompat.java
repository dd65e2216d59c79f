// Stand-in for androidx.webkit's WebMessagePortCompat (a type only here).
package app.feature;

public abstract class WebMessagePortCompat {
}

// Stand-in for Play services' ClientSettings (a type only here).
package q1;

public final class ClientSettings {
}

// Stand-in for the consent SDK's debug settings, passed (and ignored) when request parameters are built.
package config;

public class DebugSettings {
}

// Stand-in for the consent SDK's internal options handed to Config; nothing reads them.
package config;

public class ConfigOptions {
}

/*
 * Three states: unknown, not required or required.
 */
package config;

public enum Requirement {
    UNKNOWN, NOT_REQUIRED, REQUIRED
}

/*
 * Declares an abstract type with no members of its own.
 */
package app.fleet;

public abstract class SideMapping
{
}

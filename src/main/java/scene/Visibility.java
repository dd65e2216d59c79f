/*
 * A single-value enum; ALWAYS is its only choice.
 */
package scene;

/** When a node is drawn. */
public enum Visibility
{
	ALWAYS
}

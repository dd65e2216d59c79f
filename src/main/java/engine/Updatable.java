/*
 * A single-callback contract; implementers receive the elapsed time in seconds on each call.
 */
package engine;

/** Gets the frame time; EntityWorld calls its listener's update every frame. */
public interface Updatable {

	void update(float seconds);
}

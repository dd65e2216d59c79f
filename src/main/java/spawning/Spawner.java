package spawning;

import ai.PlayerPlane;

/** Something that builds the planes a carrier launches. */
public interface Spawner
{
	/** builds a plane of the owner's side; a torpedo bomber when asked for one */
	PlayerPlane spawn(boolean torpedoBomber);
}

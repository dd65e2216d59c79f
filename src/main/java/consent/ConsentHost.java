/*
 * Adds no members to GameHost; ConsentActivity calls its load and init methods.
 */
package consent;

import scene.GameHost;

public interface ConsentHost extends GameHost {
}

/*
 * Each instance creates a new GameScene and hands it to the ConsentActivity constructor.
 */
package flight.game;

import consent.ConsentActivity;

/**
 * The start-up screen with the game's host: the consent and loading screen that loads and starts a
 * {@link GameScene}.
 */
public class ActivityBase extends ConsentActivity {
    public ActivityBase() {
        super(new GameScene());
    }
}

package app.mission2;

/**
 * Defines the initialization done for a squadron once it has spawned.
 */
public class Mission {
	
	/**
	 * Set by the Squadron constructor, so begin() can always read it.
	 */
	public Squadron squadron;
	
	/**
	 * Initializes the squadron.
	 * Called after the squadron members are spawned and prepared.
	 */
	public void begin() {
		
	}
}

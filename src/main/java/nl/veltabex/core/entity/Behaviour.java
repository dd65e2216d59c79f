package nl.veltabex.core.entity;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import scene.EntityHost;

/** base behavior type. a behavior is a logical operation tied to an object that runs consistently **/	
	public abstract class Behaviour
	{
	/**MEMBERS**/

	/** the object this behavior is attached to **/
	public final ViewEntity world;
	/** serialized object data **/
	public EntityHost spriteData = null;
	/** pointer to the game world **/
	public final EntityWorld state;
	/** whether this behavior is queued to run **/
	public boolean queued = false;

	/**CONSTRUCTOR**/

	public Behaviour(ViewEntity world)
		{
		this.world = world;
		// A null owner is allowed; spriteData then stays null.
		this.spriteData = world != null ? world.getSpriteData() : null;
		// Captures Game.world at construction time.
		this.state = Game.world;
		}

	/**METHODS**/
	
	public void onStart()
		{
		}

	/** invoke the behavior. returns whether it needs to keep running. **/
	public abstract boolean update();
	}

package nl.veltabex.core.entity;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import scene.EntityHost;

/** base behavior type. a behavior is a logical operation tied to an object that runs consistently **/	
	public abstract class Behaviour
	{
	/**MEMBERS**/

	/** the object this behavior is attached to **/
	public final ViewEntity owner;
	/** the owner's scene node **/
	public EntityHost ownerNode = null;
	/** pointer to the game world **/
	public final EntityWorld game;
	/** whether this behavior is queued to run **/
	public boolean queued = false;

	/**CONSTRUCTOR**/

	public Behaviour(ViewEntity owner)
		{
		this.owner = owner;
		// A null owner is allowed; ownerNode then stays null.
		this.ownerNode = owner != null ? owner.getNode() : null;
		// Captures Game.world at construction time.
		this.game = Game.world;
		}

	/**METHODS**/
	
	public void onStart()
		{
		}

	/** invoke the behavior. returns whether it needs to keep running. **/
	public abstract boolean update();
	}

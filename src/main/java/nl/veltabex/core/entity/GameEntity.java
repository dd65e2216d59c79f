package nl.veltabex.core.entity;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.flight.ui.PulseAnimation;
import math.geometry.Vector3;
import scene.EntityHost;
import scene.Scene;
import nl.veltabex.core.steering.Context;
import nl.veltabex.core.steering.ContextLayer;
import nl.veltabex.gfx.android.core.ParticleSystem;
import nl.veltabex.gfx.android.core.RenderItem;
import nl.veltabex.gfx.android.core.SceneRenderer;
import app.steering.BlendedSteering;

/** base class for all game entities. */
public abstract class GameEntity
	{
	public enum Side
		{
		FRONT, REAR, LEFT, RIGHT
		}

	/** INSTANCE STATISTICS **/

	public static int liveCount = 0;

	/** MEMBERS **/

	/** a reference to our parent entity **/
	public final GameEntity parent;
	/** a reference to the game state **/
	public final EntityWorld game;
	/** reference to the renderer */
	public final Scene renderer;
	/** the view entity this entity is aimed at; hit tests try it before any other **/
	public ViewEntity target = null;
	/** whether the entity is in the global collection and should be interacting with the world. */
	public boolean inList = false;
	/** radius (size of object). this may be used for hittesting, determining if object is near and other things. **/
	public float radius = 0f;
	/** the name of this game object **/
	public String name = "Unknown";
	/** which side this object belongs to. initially this is the same as the parents. **/
	public int sideIndex = 0;
	/** health **/
	public int health = 1;
	/** points to last attacker **/
	public GameEntity lastAttacker;
	/** collection of actions belonging to this agent **/
	public ActionList actions;
	/** frame counter **/
	public int frameCount = 0;
	/** time accumulated while the entity was not updated **/
	public float pendingTime;
	/** distance within which another entity counts as a contact (onImpact) **/
	public float contactRange;
	/** context used to store steering data **/
	public Context steeringContext;
	/** the steering model */
	public BlendedSteering model;
	/** when true, the player flies or drives this entity and its own actions are stopped **/
	public boolean playerControlled = false;

	/**
	 * setHealth() sets this to health/100; e.g. health 250 gives 2.5.
	 */
	public float healthScale = 9999;
	/** scratch vector holding the movement step of move() */
	public final Vector3 moveStep = new Vector3();

	/** current direction of movement, a unit vector **/
	public final Vector3 direction = new Vector3();
	/** returns the direction of movement of the agent. **/
	public Vector3 getDirection()
		{
		return direction;
		}
	/** returns heading from the world angles **/
	public float getWorldHeading()
		{
		// Heading is kept in the up component of the world angles, which move() fills.
		return getWorldAngles().up;
		}
	/** returns whether the object is active. objects that return false here are 'dormant' and unable to interact with the game world. **/
	public boolean isActive()
		{
		return inList && !isDead();
		}
	/** returns whether object is dead. **/
	public boolean isDead()
		{
		return health <= 0;
		}
	public Vector3 getRotation()
		{
		return getOrientation();
		}
	/** returns the rotation in world space; without a parent node this is the local rotation **/
	public Vector3 getWorldRotation()
		{
		return getRotation();
		}
	/** if true, this entity is updated every frame instead of lazily. **/
	public boolean isAlwaysUpdated()
		{
		return true;
		}
	/** returns true if the object belongs to whatever side this game currently indicates as being 'ours'. a utility method. **/
	public final boolean isOnCurrentSide()
		{
		// This side is read from Game.world.playerSide.
		return Game.world.playerSide == sideIndex;
		}
	/** returns whether this object is available for our interaction. objects that are non-interactable don't feature in any routing functions the player uses. **/
	public boolean isInteractable()
		{
		return isActive();
		}
	/** returns the position of the entity, relative to its parent node if it has one **/
	public abstract Vector3 getLocalPosition();
	/** moves the local position along the current direction **/
	public void move()
		{
		//get nominal direction
		final Vector3 rotation = getMotionRotation();
		// The motion rotation's up and east components are passed as heading and elevation.
		Vector3.setFromHeadingElevation(rotation.up, rotation.east, this.direction, playerControlled);
		
		//get world angles
		final Vector3 pos = this.angles;
		// angles reuses components: east holds elevation and up holds heading, both from the
		// origin toward direction.
		pos.east = Vector3.ZERO.elevationAngleTo(this.direction);
		pos.up = Vector3.ZERO.headingTo(this.direction);

		//scale direction by speed and add it to the local position
		final float spd = getSpeed();
		final float s = 0.212f;
		// Step = speed * frameSeconds * 0.212; e.g. speed 100 at 0.05 moves 1.06.
		final float m = spd * game.frameSeconds * s;
		final Vector3 applier = this.moveStep;
		// Scales a copy, so direction itself stays unscaled for the next frame.
		applier.copyFrom(this.direction);
		applier.scale(m);
		getLocalPosition().add(applier);
		}

	/** called when this object has been involved in a collision with another object. **/
	public void onImpact(GameEntity object, float force)
		{
		if (actions == null)
			return;

		actions.active();
		}

	/** logically finds what side of this object the other resides **/
	public final Side getSideOf(GameEntity entity)
		{
		final float heading = getPosition().relativeHeading(getWorldHeading(), entity.getPosition());

		// -45..45 (exclusive) is FRONT, 45..135 RIGHT and 135..225 REAR; everything else,
		// including exactly -45, is LEFT.
		return	(heading > -45f && heading < 45f) ? Side.FRONT :

				(heading >= 45f && heading < 135f) ? Side.RIGHT :
					
				(heading >= 135f && heading < 225f) ? Side.REAR : Side.LEFT;
		}
	/** removes every 'live' item from this object **/
	public void deactivate()
		{
		// Deactivation also kills the entity: health 0 makes isDead() true.
		inList = false; health = 0;

		//clear all actions
		if (actions != null)
			actions.clear();

		//clear all context directions
		if (steeringContext != null)
			steeringContext.clear();

		//cancel all model behaviors
		if (model != null)
			model.behaviors.clear();
		}

	/** gets the scene node that shows this entity, or null **/
	public EntityHost getNode()
		{
		return null;
		}
	/** removes a sprite from this entity **/
	public final void removeSprite(RenderItem sprite)
		{
		((SceneRenderer)renderer).sprites.removeSprite(sprite);
		}

	/** interface for directly updating health **/
	public final void setHealth(int health)
		{
		this.health = health;
		// Integer health over float 100; e.g. 50 gives 0.5.
		this.healthScale = health / 100f;
		}
	/** registers an entity with the game **/
	public void register()
		{
		initialize();
		// initialize() runs before the entity joins game.nearEntities.
		game.nearEntities.add(this);
		}
	/** places an entity into a level at said place **/
	public void placeAt(Vector3 place)
		{
		// Position is copied into the local position before registering.
		final Vector3 cur = getLocalPosition(); cur.copyFrom(place);

		register();
		}
	/** moves the entity to the given place without registering it (EntityWorld.spawnNear) **/
	public void setPosition(Vector3 place)
		{
		getLocalPosition().copyFrom(place);
		}
	/** returns the current speed of an entity **/
	public float getSpeed()
		{
		return 0.0f;
		}
	/** updates the entity for this frame; returns whether it is still in a live list. **/
	public boolean update()
		{
		return inList;
		}

	/** culls the steering context of this entity **/
	public void cull()
		{
		if (steeringContext == null)
			return;

		this.steeringContext.cull();
		}

	/** hands this entity to the player or back to its own actions, stopping or resuming them **/
	public void setPlayerControlled(boolean playerControlled)
		{
		// Actions are stopped or resumed only on a real change; repeating the same state does
		// nothing to them.
		if (actions != null && !this.playerControlled && playerControlled)
			actions.stop();
		else if (actions != null && this.playerControlled && !playerControlled)
			actions.resume();

		// Assigned last, so the checks above compare against the old value.
		this.playerControlled = playerControlled;
		}

	/** returns whether the player controls this entity and its action can be interrupted **/
	public final boolean isUnderPlayerControl()
		{
		return playerControlled && canInterrupt();
		}

	/** adds a sprite to this entity **/
	public final void addSprite(RenderItem sprite)
		{
		((SceneRenderer)renderer).sprites.addSprite(sprite);
		}

	/** designed to be overwritten for when an entity has been added to a list. this allows it to react to new contexts */
	public void activate()
		{
		inList = true;
		}

	/** METHODS **/

	/** returns true if the user can interrupt the currently running action. **/
	public boolean canInterrupt()
		{
		if (isDead())
			return false;

		// An entity without an action list can always be interrupted.
		return actions == null ? true : actions.canUserInterrupt();
		}

	/** invoked to attack another entity **/
	public void attack(GameEntity entity)
		{
		applyDamage(entity);
		}

	/** creates a new sprite instance **/
	public final RenderItem createSprite(ParticleSystem data, PulseAnimation settings)
		{
		return new RenderItem(data, settings);
		}

	/** invoked to apply damage to this object **/ 
	public void applyDamage(GameEntity entity)
		{
		if (!isInteractable())
			return;

		final int attackPower = entity.getAttackPower(this);
		health -= attackPower;

		// Health is clamped at zero.
		if (health < 0)
			health = 0;
		if (isDead())
			{
			// lastAttacker is recorded only on the killing hit.
			lastAttacker = entity;
			die();
			}
		}

	/** invoked when this object is dying **/
	public void die()
		{
		health = 0;
		}

	/** returns the attack power */
	@SuppressWarnings("static-method")
	public int getAttackPower(GameEntity hitter)
		{
		// Truncated healthScale*100; after setHealth(50) this is 50, and the default 9999 gives
		// 999900.
		return (int)(healthScale * 100f);
		}

	/** returns hit radius, slightly smaller than the radius **/
	public final float getHitRadius()
		{
		return radius * 0.9f;
		}
	/** returns the name prefixed with the names of all parents **/
	public final String getFullName()
		{
		String str = name;

		// Ancestor names come first, space-separated; e.g. parent "Wing" and child "Gun" give
		// "Wing Gun".
		for (GameEntity p = this.parent; p != null; p = p.parent)
			str = p.name + " " + str;

		return str;
		}
	/** returns a size that should be used for map drawing, clicking and hittesting. */
	public float getRadius()
		{
		return radius;
		}
	/** returns the integer value of health. doesn't do any subsystem investigations. **/
	public final int getHealthUnits()
		{
		// Health relative to the scale set by setHealth(); e.g. setHealth(60) then health 30 gives
		// 30/0.6 = 50.
		return isDead() ? 0 : (int)(this.health / this.healthScale);
		}
	/** returns an appropriate radius for when this item should be considered hit **/
	public final float getCoreRadius()
		{
		return radius * 0.75f;
		}
	/** returns the update priority; an entity whose priority matches the current frame is always updated **/
	public int getPriority()
		{
		return 0;
		}
	/** predicts where this entity will be once a projectile of the given speed has flown the given distance **/
	public final Vector3 predictPosition(float distance, float projectileSpeed)
		{
		final float timeT = 0;
		final float speed = getSpeed();
		final float m = 0.212f;
		// The 0.212 cancels out, so s = speed*(distance+0.0001)/projectileSpeed; e.g. speed 10,
		// distance 1, projectileSpeed 1 give about 10.001. A projectileSpeed of 0 yields infinity.
		final float stepsPerFrame = speed * ((distance + 0.0001f) / (projectileSpeed * m) + timeT);
		final float s = stepsPerFrame * m;
		
		// Returns the shared scratchPos, so callers must copy it before calling again.
		final Vector3 predicted = scratchPos;
		predicted.set(0f, s, 0f);
		predicted.rotateBy(getMotionRotation());
		predicted.add(getPosition());
		return predicted;
		}

	/** allows for elevating an agent when rendering. **/
	public float getVerticalOffset()
		{
		return 0f;
		}
	/** returns the orientation used for heading and elevation **/
	@SuppressWarnings("static-method")
	public Vector3 getMotionRotation()
		{
		return getOrientation();
		}
	/** returns position to use for distance measuring and world transform. **/
	public Vector3 getPosition()
		{
		return getLocalPosition();
		}
	/** returns the heading (up) and elevation (east) of this object in world space **/
	public Vector3 getWorldAngles()
		{
		return angles;
		}
	public BlendedSteering getModel()
		{
		return model;
		}
	/** returns context data layers for this object. **/
	@SuppressWarnings("static-method")
	public ContextLayer getLayer()
		{
		return null;
		}

	/** runs all actions tied to this entity **/
	public void runActions()
		{
		if (actions != null)
			actions.run();
		}
	
	/** INTERNALS **/

	/** heading and elevation of the last movement step, and the default orientation **/
	public final Vector3 angles = new Vector3();
	/**local*/
	public final Vector3 scratchPos = new Vector3();

	/**CONSTRUCTOR**/

	public GameEntity(int side)
		{
		this(null);
		// Set after delegating, so it replaces the default side, since parent is null here.
		this.sideIndex = side;
		}
	public GameEntity(final GameEntity parent)
		{
		// Counts instances; finalize() decrements it when the object is collected, on the
		// finalizer thread, so both sides update it under the class lock.
		synchronized (GameEntity.class)
			{
			liveCount++;
			}
		this.parent = parent;
		if (parent != null)
			this.sideIndex = parent.sideIndex;
		this.game = Game.world;
		// Without a world the renderer stays null.
		this.renderer = this.game != null ? this.game.scene : null;
		}

	/** allocates client-side resources, ie. sprites. all models call this. **/
	public abstract void initialize();

	/**DESTRUCTOR**/

	/** tracks number of objects that are possibly living on the heap **/
	@Override
	public final void finalize() throws Throwable
		{
		super.finalize();
		synchronized (GameEntity.class)
			{
			liveCount--;
			}
		}

	/**ABSTRACT METHODS**/

	/** returns the orientation of the entity; by default the heading/elevation of the last movement step, kept in angles **/
	public Vector3 getOrientation()
		{
		return angles;
		}

	/**METHODS**/

	/** entities are only equal to themselves. **/
	@Override
	public final boolean equals(Object other)
		{
		// Identity equality, so list contains and remove match only the same instance.
		return this == other;
		}
	}

package app.flight.ui;

import camera.BaseCam;
import camera.CamHistory;
import camera.FreeCam;
import camera.OrbitCam;
import math.geometry.Vector3;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import engine.Updatable;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.core.steering.Context;
import nl.veltabex.core.steering.ContextLayer;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.SoundManager;
import nl.veltabex.gfx.android.core.SceneNode2;
import scene.Scene;

/**
 * The game world: entity lists, frame timing, camera selection, and the
 * {@link ReentrantLock lock} held while a view's renderer is attached.
 * <p>
 * Pairs of "near" entities are checked against each other a few at a time each
 * frame; the "far" entities are split in two layers that are checked against
 * view entities on alternate frames.
 */
public class EntityWorld implements Updatable {

	public BaseCam focusCam;
	public BaseCam activeCam;
	public FreeCam freeCam;
    
	public GameEntity focusEntity;
	public final CamHistory director;
	public final ArrayList queue;
	public final ReentrantLock lock = new ReentrantLock();
    
    // game state
    public float framesPerSecond;
    public float frameSeconds;
    public int currentLayer;
    public int pendingLayer;
    public int frameIndex;
	public int frameMillis;
	public final Scene scene;
	public BaseActivity listener;
	public boolean initialized = false;
    
    public final EntityList[] nearLayers = new EntityList[2];
    public final EntityList farEntities;
    public final EntityList[] farLayers = new EntityList[2];
    public final EntityList nearEntities;
    public final int[] cursor = new int[2];
    public int updateCursor;
    public int playerSide;
	public static final ArrayList nearbyBuffer = new ArrayList(100);
	public static final Vector3 scratchTransform = new Vector3();
	/**
	 * Both bounds -1 accept any value. When to is not above from the range wraps: from 350, to 10
	 * accepts 355 and 5 but not 180.
	 */
	public static boolean inRange(float value, float from, float to)
	{
		if( from == -1 && to == -1 ) return true;
		
		if( to > from )
		{
			if( value >= from && value <= to ) return true;
		}
		else
		{
			if( value >= from || value <= to ) return true;
		}
		return false;
	}
    
	public EntityWorld(Scene scene) {
		super();
		// Each combined list gets its layer array, whose slots stay null until the layer lists are
		// created below.
		this.nearEntities = new EntityList(100, nearLayers);
		this.farEntities = new EntityList(1000, farLayers);
		this.focusCam = new BaseCam();
		this.activeCam = this.focusCam;
		this.freeCam = new FreeCam(null);
		new OrbitCam(null);
		this.queue = new ArrayList(2);
		this.director = new CamHistory(this);
		this.focusEntity = null;
        this.listener = null;
        // -1 means no far layer asked for another pass.
        this.pendingLayer = -1;
        this.currentLayer = 0;
        this.updateCursor = 0;
		// scene must be a SceneRenderer, or the cast below throws ClassCastException.
		this.scene = scene;
		
    	( (SceneRenderer)scene ).world = this;

		this.nearLayers[0] = new EntityList(50, null);
		this.nearLayers[1] = new EntityList(50, null);
		this.farLayers[0] = new EntityList(500, null);
		this.farLayers[1] = new EntityList(500, null);
	}
	
	/**
	 * Clears entities, layers, camera history and queue, then starts again with fresh cameras. The
	 * lock and the scene are kept.
	 */
	public final void reset()
	{
		focusCam = new BaseCam();
		this.activeCam = this.focusCam;
		this.freeCam = new FreeCam(null);
		
		new OrbitCam(null);
		((SceneRenderer)scene).reset();
        nearEntities.clear();
        nearLayers[0].clear();
        nearLayers[1].clear();
        farEntities.clear();
        farLayers[0].clear();
        farLayers[1].clear();
		
		director.setActive(false);
		director.recent.clear();
		director.timer = 0;

		queue.clear();
		this.focusEntity = null;
		
        System.gc();
	}
	
	
	/**
	 * Checks each active entity of one far layer. An entity with an active view entity only meets
	 * that one. Any other entity is compared against every near view entity and marks the layer
	 * for another pass.
	 */
	public final void processLayer( int layerIndex ) {
		
		EntityList layer = farLayers[layerIndex];
		for( int i=0; i<layer.size(); i++ ) {
						
			final GameEntity fEntity = layer.get(i);

			//Make sure the entity exists.
			if( fEntity.isActive() == false )
				continue;

			//An entity inside an active view entity is only checked against that one.
			final ViewEntity fWorld = fEntity.target;
			if( fWorld != null && fWorld.isActive() ) {
				if( fWorld.isInside(fEntity.getLocalPosition() ) ) {
					// Both sides attack, so each entity reacts to the contact.
					fWorld.attack( fEntity);
					fEntity.attack(fWorld);
				}
			}
			else {
				
				// check this layer again on the next frame
				this.pendingLayer = layerIndex;
				
				//Do a brute-force search for a near view entity that contains this entity.
				final Vector3 fRecentPos = fEntity.getLocalPosition();
				final EntityList nearEnts = nearEntities;
				for( int j=0; j<nearEnts.size(); j++ ) {
					final GameEntity nearEntity = nearEnts.get(j);

					// Make sure entity is active and not the parent.
					if( nearEntity.isActive() ) {
						// An entity never meets its own parent.
						if( nearEntity != fEntity.parent && nearEntity instanceof ViewEntity ) {
							final ViewEntity eWorld = (ViewEntity)nearEntity;
							if( eWorld.isInside( fRecentPos ) ) {
								eWorld.attack(fEntity);
								fEntity.attack(eWorld);
							}
						}
					}
				}            					
			}
		}
	}
	
	
	/**
	 * Returns the static scratchTransform, so the next call overwrites the result. After 500 tries
	 * without a free spot, the last candidate is returned anyway.
	 */
	public final Vector3 findFreeSpawnPosition(Vector3 center, float distance, float spriteRadius)
    {
        // Default candidate range: full turn.
        float range0 = 0f;
        float range1 = 359f;

        // With a focus entity, limit the range to half a turn relative to the heading towards it.
        final GameEntity focus = focusEntity;
        if( focus != null )
        {
            range0 = center.headingTo( focus.getPosition() );

            // Keep angles in [0, 360) and ensure range0 <= range1.
            range0 = (range0 + 45f) % 360f;
            // Example: heading 330 gives range0 (330+45)%360 = 15 and range1 195.
            range1 = (range0 + 180f);
        }

        final float rangeCheck = distance * 0.1f; // 10%
        // Example: distance 200 places candidates 180 to 220 from center, since 200 - 20 plus a
        // random 0..40.
        final float rangeModifier = distance * 0.2f; // 20%

        final ArrayList buffer = nearbyBuffer;
        final Vector3 candidate = scratchTransform;
        final float dr = (range1 - range0);

        for( int guard = 0; guard < 500; guard++ )
        {
            candidate.set( 0f, (((float)Math.random() * rangeModifier) + (distance - rangeCheck)), 0f );
            candidate.rotateEuler( 0f, 0f, ((range0 + ((float)Math.random() * dr)) % 360f) );
            candidate.add( center );

            nearEntities.getObjects2d(buffer, candidate, spriteRadius, null);

            // An empty buffer ends the search at this candidate.
            if( buffer.isEmpty() )
            {
                break; // non-intersecting candidate found
            }

            // move further out every 30 tries
            if( (guard % 30) == 0 )
            {
                // guard 0 also matches, so the first miss already moves out by 5% of the starting
                // distance. rangeCheck itself never grows.
                distance += rangeCheck/2f;
            }
        }

        // Cleared so the shared static buffer keeps no entities between calls.
        buffer.clear();

        return candidate;
    }
	

	@Override
	public final void update(float seconds) {
		if( null == nearEntities || null == nearLayers ) {
			return;
		}
		
		float scaling = 1.0f;
		EntityList.stats_updates = 0;
		EntityList.stats_updatesLazy = 0;
		frameSeconds = seconds*scaling;
		// frameMillis holds the frame time in whole milliseconds: 0.016 s gives 16, and the minimum
		// is 1. framesPerSecond then becomes 1000/16 = 62.5.
		frameMillis = (int)(1000f*frameSeconds);
		if( frameMillis<=0 ) frameMillis=1;
		if( frameSeconds <= 0.0f ) {
			frameSeconds = 1.0f/1000f;
		}
		framesPerSecond = Math.max( 1f, 1000f/frameMillis );
		
		// frameIndex cycles 0..3 and is passed to the near list; the far list always gets 0.
		if( ++frameIndex > 3 ) {
			frameIndex = 0;
		}
		
		this.nearEntities.update( true, frameIndex );
		this.farEntities.update( true, 0 );

		//Pass on time delta to the listener.
        if (listener != null)
            listener.update(seconds);
		
		final GameEntity focus = this.focusEntity;
		if( focus != null )
		{
			//Let the focus entity and any entity whose sprite overlaps it hit each other.
			final float focusOffset = focus.getVerticalOffset();
			final ContextLayer objects = focus.getLayer();
			if( objects != null )
			{
				for( int i=0; i<objects.size(); i++ )
				{
					final GameEntity other = objects.get(i);
					if( other == focusEntity ) continue;
					if( other.getNode() != null )
					{
						// The cheap distance test runs first; the sprite overlap test only runs
						// for close pairs.
						if( other.getLocalPosition().isNear3D( 1.5f*(focusOffset + other.getVerticalOffset()), focus.getLocalPosition() ) )
						{
							if( ((SceneNode2)other.getNode()).collideWith( focus.getNode() ) != 0 )
							{
								focus.attack(other);
								other.attack(focus);
							}
						}
					}
				}
			}
		}

        // The far layers alternate between 0 and 1 on successive frames.
        int nextLayer = (currentLayer == 0) ? 1 : 0;
        currentLayer = nextLayer;
		if( pendingLayer != -1 )
		{
            int layer = pendingLayer;
			pendingLayer = -1;
			
			//Check the layer that asked for another pass.
			processLayer(layer);
            
            // The pending layer goes first, and the current layer also runs unless it is the same
            // one, so no layer runs twice in one frame.
            if( currentLayer != layer )
            {
            	processLayer(currentLayer);
            }
		}
        else
        	processLayer(nextLayer);
		
		int listCount = nearEntities.size();
		if (!nearEntities.isEmpty())
		{
			// Removals can leave the cursors past the end, so they restart at 0.
			if (cursor[0] >= listCount)	cursor[0]=0;
			if (cursor[1] >= listCount)	cursor[1]=0;
			
			// Example: 20 entities and framesPerSecond 62.5 give 200-20 = 180, then 180/62.5 = 2,
			// halved to 1 pair. One entity gives a negative count, which is clamped up to 1.
			int pairCount = (listCount*listCount)/2 - listCount;
			pairCount = (int)(pairCount/framesPerSecond)/2;

			if( pairCount < 1 ) {
				pairCount = 1;
			}
			else if( pairCount > 50 ) {
				pairCount = 50;
			}
			
			while( pairCount-- > 0 ) {
				// Skips an entity paired with itself and indices past a shrunken list.
				if( cursor[0] != cursor[1] && cursor[0] < listCount && cursor[1] < listCount ) {

					final GameEntity g0 = nearEntities.get( cursor[0] );
					final GameEntity g1 = nearEntities.get( cursor[1] );
					
					if( g0.isActive() && g1.isActive() ) {

						// calculate distance
						final float dist = g0.getPosition().distance3D(g1.getPosition());
						
						final Context ctx0 = g0.steeringContext;
						if( ctx0 != null ) {
							ctx0.update(g1, dist);
						}
						if( dist < g0.contactRange ) {
							g0.onImpact( g1, dist );
						}
						
						final Context ctx1 = g1.steeringContext;
						if( ctx1 != null ) {
							ctx1.update( g0, dist );
						}
						if( dist < g1.contactRange ) {
							g1.onImpact( g0, dist );
						}
					}
				}
				
				listCount = nearEntities.size();

				// next pair of objects to evaluate
				cursor[1]++;
				if( cursor[1] >= listCount ) {
					cursor[0]++;
					cursor[1] = cursor[0];
					if( cursor[0] >= listCount ) {
						cursor[0] = 0;
						cursor[1] = 0;
					}
				}
			}
		}
		
		// Let a few near entities cull each frame.
		int cullCount = (int)Math.max( 3f, (listCount/(framesPerSecond*3f)) );
		// Example: 60 entities and framesPerSecond 62.5 give 60/187.5 = 0, so the minimum of 3 applies.
		if( cullCount < 3 ) cullCount = 3;
		else if( cullCount > 50 ) cullCount = 50;
		while( cullCount-- > 0 ) {
			final EntityList near = this.nearEntities;
			final int count = near.size();
			if( 0 == count ) break;
			
			// updateCursor carries over between frames, so culling resumes where the last frame
			// stopped.
			if( this.updateCursor > count-1 ) {
				this.updateCursor = 0;
			}
			near.get(this.updateCursor).cull();
			this.updateCursor++;
		}
    	
		//Pick the active camera.
		final CamHistory history = this.director;
		if( history != null && focusCam != null ) {
			BaseCam currentCam = focusCam;
			
			final Scene scene = this.scene;
			// Returning here skips camera selection for this frame.
			if( scene == null ) return;

			final float dt = frameSeconds;
			final ArrayList recent = history.recent;
			int recentCount = recent.size();
			BaseCam best = null;
			for( int i = 0; i < recentCount; i++ ) {
				final BaseCam cam = (BaseCam)recent.get(i);
				// Drop cameras whose time is nearly up (except the focus camera), or all once the focus camera's time is zero.
				if( (cam.lifetime -= dt) < 2.5f && cam != currentCam || currentCam.lifetime == 0.0f ) {
					((BaseCam)recent.get(i)).inUse = false;
					// The index steps back after a removal, so the next camera is not skipped.
					recent.remove(i);
					recentCount--;
					i--;
				}
				else if( best == null || cam.priority < best.priority ) {
					// A lower priority value wins.
					best = cam;
				}
			}

			if( recent.isEmpty() ) {
				// Try a few random near view entities for a camera.
				final EntityList candidates = history.world.nearEntities;
				BaseCam found = null;
				if( !candidates.isEmpty() ) {
					for( int tries = 0; tries < 50; tries++ ) {
						final int index = (int)(candidates.size() * Math.random());
						if( candidates.get(index) instanceof ViewEntity ) {
							final ViewEntity viewEntity = (ViewEntity)candidates.get(index);
							if( viewEntity.watchable ) {
								found = viewEntity.getCamera();
								break;
							}
						}
					}
				}
				if( found != null ) {
					history.add(found);
					best = found;
				}
			}

			final float timer = history.timer;
			// While the timer runs and cycling is on, the current camera is kept. Otherwise the
			// timer restarts at 2.5 s and a new camera may be chosen.
			if( timer > 0.0f && history.cycling ) {
				history.timer = timer - dt;
				currentCam = history.current;
			}
			else {
				history.timer = 2.5f;
				if( history.cycling ) {
					if( recent.size() > 5 ) {
						// With more than 5 recent cameras a random one replaces the best. The
						// index spans 0..size-2, so the last entry is never picked here.
						best = (BaseCam)recent.get((int)(Math.random() * (recent.size() - 1)));
					}
					if( best != null ) {
						currentCam = best;
					}
				}
			}

			currentCam.update(dt);
			final BaseCam previous = history.current;
			// leave() runs only when the camera actually changes.
			if( previous != currentCam && previous != null ) {
				previous.leave();
			}
			history.current = currentCam;

            // The renderer's camera and the sound manager change only when the active camera
            // changes.
            if( activeCam != currentCam )
            {
            	activeCam = currentCam;
	            ( (SceneRenderer)scene ).activeCamera = currentCam;
	            final SoundManager soundMgr = ((SceneRenderer)scene).soundEngine;
	            if( soundMgr != null )
	            {
	            	soundMgr.skipDoppler = true;
	            }
            }
		}
	}
	

	public final void spawnNear(GameEntity oNew, GameEntity oSpawnPlace, float distance) {		
		
		float height = Math.max( oNew.getVerticalOffset(), oSpawnPlace.getVerticalOffset() );
		height *= 2;
		// Example: offsets 40 and 50 give height 100, raised to 125, so distance becomes at least
		// 150.
		if( height < 125 ) height = 125;
		
		// keep some distance
		if( distance < height * 1.2f ) {
			distance = height * 1.2f;
		}
		
		// find nearby free space
	    final Vector3 newPos = findFreeSpawnPosition(oSpawnPlace.getPosition(), distance, height);
		oNew.setPosition(newPos);
	}
    
    /**
     * The old focus goes back to its own actions and the player takes the new one. Passing null only
     * releases the old focus.
     */
    public final void setFocus(GameEntity focus) {
		if( null != focusEntity ) {
			focusEntity.setPlayerControlled( false );
		}
		this.focusEntity = focus;
		if( null != focus ) {
			focus.setPlayerControlled( true );
		}
    }
}

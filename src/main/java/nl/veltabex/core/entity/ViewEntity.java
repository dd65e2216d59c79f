package nl.veltabex.core.entity;

import java.util.ArrayList;

import camera.BaseCam;
import camera.EntityCam;
import math.geometry.Vector3;
import nl.veltabex.core.steering.Context;
import nl.veltabex.gfx.android.core.BoundingNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import scene.EntityHost;
import app.steering.BlendedSteering;

/**
	Entity backed by a scene node <br>
	► Keeps a list of behaviours that are updated together with the entity <br>
	► Takes a fixed priority slot from the entity count.
 */
public abstract class ViewEntity extends GameEntity {
	public EntityHost view = null;
	public final LimitedSmoothFloat throttle = new LimitedSmoothFloat(this, 1.5f);
	public final ArrayList<Behaviour> behaviours = new ArrayList<Behaviour>(8);
	/**
	 * One scratch vector shared by all instances; its content is valid only until the next
	 * getWorldAngles call.
	 */
	public final static Vector3 tempVector = new Vector3();
	/**
	 * Reused and returned by getWorldAngles and getCamera, so callers get the same object on
	 * every call.
	 */
	public final Vector3 worldAngles = new Vector3(), cameraPose = new Vector3();
	public final EntityCam observer = new EntityCam(this);
	public final int slot;
	/** whether the camera director may pick this entity's camera when it has nothing else to show */
	public boolean watchable = true;
	
	public ViewEntity(GameEntity owner, EntityHost rootNode) {
		super(owner);
		actions = new ActionList();
		steeringContext = new Context();
		view = rootNode;
		// Spreads entities over four priority slots, e.g. liveCount 6 gives slot 2.
		slot = liveCount % 4;
	}
	
	@Override
	public float getSpeed() {
		return throttle.current;
	}
	
	@Override
	public final float getVerticalOffset() {
		return ((SceneNode2)view).mesh.boundBox.radius;
	}
	
	@Override
	public final BlendedSteering getModel() {
		return model;
	}
	
	@Override
	public final Vector3 getRotation() {
		return ((SceneNode2)view).rotation;
	}
	
	@Override
	public Vector3 getOrientation() {
		return getRotation();
	}
	
	@Override
	public EntityHost getNode() {
		return view;
	}
	
	@Override
	public final Vector3 getWorldRotation() {
		return ((SceneNode2)view).getWorldRotation();
	}
	
	@Override
	public final Vector3 getPosition() {
		return ((SceneNode2)view).getWorldPosition();
	}
	
	@Override
	public final Vector3 getLocalPosition() {
		return ((SceneNode2)view).position;
	}
	
	public BaseCam getCamera() {
		// Height grows with speed but never drops below twice the vertical offset, e.g. speed 20
		// and offset 3 give 12; the minimum would be 6.
		float z = getSpeed() / 5;
		float h = z * getVerticalOffset();
		float hMin = 2 * getVerticalOffset();
		if(h < hMin)
			h = hMin;
		
		Vector3 pose = cameraPose;
		final BoundingNode box = ((SceneNode2)getNode()).mesh.boundBox;
		pose.set(0, h, (box.min.up + box.max.up) / 2);
		// Heading is offset by 10 degrees and wrapped into 0..360.
		pose.rotateEuler(0, 0, (getWorldHeading()+10) % 360);
		pose.add(getPosition());
		pose.up += 4.0f;
		
		BaseCam cam = observer;
		cam.position.copyFrom(pose);
		cam.setup(0, 4.0f, "observeCam");
		return cam;
	}
	
	@Override
	public final Vector3 getWorldAngles() {
		Vector3 rotation = getWorldRotation();
		Vector3.setFromHeadingElevation(rotation.up, rotation.east, tempVector, playerControlled);
		
		Vector3 cAngle = worldAngles;
		cAngle.up = Vector3.ZERO.headingTo(tempVector);
		cAngle.east = Vector3.ZERO.elevationAngleTo(tempVector);
		// Keeps the elevation in 0..360.
		if(cAngle.east < 0)
			cAngle.east += 360;
		
		return cAngle;
	}
	
	@Override
	public void activate() {
		// Set before the node is added; update reports this flag.
		inList = true;
		if(view != null) {
			EntityHost rootNode = view;
			((SceneRenderer)renderer).queue.addChild((SceneNode2) rootNode);
		}
	}
	
	@Override
	public void deactivate() {
		super.deactivate();
		if(view != null) {
			EntityHost rootNode = view;
			SceneRenderer r = ((SceneRenderer)renderer);
			r.queue.removeChild((SceneNode2) rootNode);
			
			// Children of parent2 leave the sub-scene before parent2 is destroyed.
			if(((SceneNode2)rootNode).container != null) {
				for(int i = 0; i < ((SceneNode2)rootNode).container.getChildCount(); i++) {
					SceneNode2 child = ((SceneNode2)rootNode).container.getChild(i);
					r.queue.childList.removeChild(child);
				}
				((SceneNode2)rootNode).container.destroy();
			}
		}
		
		while(behaviours.size() > 0) {
			Behaviour behaviour = behaviours.get(0);
			if(behaviour.queued) {
				behaviour.onStart();
				behaviours.remove(behaviour);
				behaviour.queued = false;
			}
		}
	}
	
	/** Adds a behaviour to the list unless it is already queued */
	public final void addBehaviour(Behaviour behaviour) {
		// The queued flag keeps a behaviour from appearing twice in the list.
		if(behaviour.queued)
			return;
		
		behaviours.add(behaviour);
		behaviour.queued = true;
	}
	
	/** Updates all behaviours attached to this entity */
	@Override
	public boolean update() {
		// Actions run first and may deactivate the entity, so inList is checked afterwards.
		runActions();
		if(!inList)
			return false;
		
		for(int i = 0; i < behaviours.size(); i++) {
			Behaviour b = behaviours.get(i);
			if(!b.update()) {
				// Step the index back so the element that shifts into this slot is not skipped.
				behaviours.remove(i--);
				b.queued = false;
			}
			
			// A behaviour update can deactivate the entity; stop updating the rest at once.
			if(!inList)
				return false;
		}
		
		return inList;
	}
	
	@Override
	public final int getPriority() {
		return slot;
	}
	
	@Override
	public String toString() {
		if(model == null)
			return super.toString();
		
		return super.toString() + " bc:" + model.behaviors.size();
	}
	
	public boolean isInside(Vector3 point) {
		return ((SceneNode2)getNode()).pickNode(point) != 0;
	}
	
	@Override
	public boolean isAlwaysUpdated() {
		return view != null && ((SceneNode2)view).updatable;
	}
	
	@Override
	public void die() {
		// Health is zeroed before the notification so listeners see the entity as dead.
		health = 0;
		game.nearEntities.notifyDestroyed(this);
	}
}

package app.game.weapons;

import java.util.ArrayList;

import effects.Engine;
import app.flight.ui.Game;
import math.geometry.Vector3;
import nl.veltabex.gfx.android.core.ChildContainer;
import nl.veltabex.gfx.android.core.SceneNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import scene.Node;
import scene.EntityHost;
import scene.Scene;

/**
 * Encapsulates effects that have to be deployed around a ship when the shooting is on.
 */
public class DefenseSystem
{
	/**
	 * All sprites that will be added to the world.
	 */
	public final ArrayList<EntityHost> targets;
	public final Engine              effects;
	public final ArrayList<Node>  gunEffects;
	public final Vector3              tempVector;
	public final EntityHost           scene;
	public final Scene                engine;

	public DefenseSystem(EntityHost ds)
	{
		this.targets = new ArrayList<>(3);
		this.effects = Engine.create();
		this.gunEffects = new ArrayList<>(3);
		this.tempVector = new Vector3();
		this.scene = ds;

		this.engine = Game.world.scene;
	}

	/**
	 * Adds certain GFX to this entity at the specified point.
	 * <p/>
	 * The GFX will only be added if no other GFX are within this entity's allowed deepness to the given point.
	 * <p/>
	 * This method will also take care of removing existing effects so the number of effects never exceeds 3.
	 */
	public final void updateTargets(float moi, Vector3 worldPoint)
	{
		int pick = -1;
		float dist = 999999;
		SceneNode2 host = (SceneNode2) scene;
		host.worldToLocal(worldPoint, tempVector);
		// tempVector now holds the world point; adjustGunEffect reads it, so this conversion must
		// come first.
		worldPoint = tempVector;

		Vector3 target, v2;

		// see if the target is already within range
		for ( int i = 0; i < targets.size(); i++ )
		{
			v2 = ((SceneNode2) targets.get(i)).position;
			// A point within 10 units of an existing effect boosts that effect instead of adding a
			// new one.
			if ( v2.isNear3D(10, worldPoint) )
			{
				adjustGunEffect(i, moi);
				return;
			}
		}

		// At most three effects; a fourth replaces the one with the smallest tracking range.
		if ( targets.size() >= 3 )
		{
			pick = -1;
			dist = 999999;

			// find the target with the smallest range
			for ( int i = 0; i < targets.size(); i++ )
			{
				if ( ((SceneNode2) targets.get(i)).depth < dist )
				{
					dist = ((SceneNode2) targets.get(i)).depth;
					pick = i;
				}
			}

			if ( pick < 0 )
			{
				return;
			}

			// if that target is still large enough, boost the effect nearest to the point instead
			if ( ((SceneNode2) targets.get(pick)).depth >= moi )
			{
				pick = -1;
				dist = 9999999;

				for ( int i = 0; i < targets.size(); i++ )
				{
					target = worldPoint;
					v2 = ((SceneNode2) targets.get(i)).position;
					float d = v2.distance3D(target);
					if ( d < dist )
					{
						dist = d;
						pick = i;
					}
				}

				if ( pick < 0 )
				{
					return;
				}

				adjustGunEffect(pick, moi);
				return;
			}

			// destroy the old model
			SceneRenderer sr = (SceneRenderer) engine;
			// targets and gunEffects are index-parallel, so the same index must be removed from
			// both lists.
			SceneNode2 r = (SceneNode2) targets.get(pick);
			sr.queue.childList.removeChild(r);
			SceneNode2 parent = r.owner;
			if ( parent != null )
			{
				ChildContainer container = parent.container;
				if ( container != null )
				{
					container.removeChild(r);
				}
			}
			targets.remove(pick);

			// delete what's left and mute it
			Node cm = gunEffects.get(pick);
			if ( host.nodes != null )
			{
				host.nodes.remove(cm);
				((SceneNode) cm).enabled = false;
			}

			gunEffects.remove(pick);
		}

		target = worldPoint;
		SceneNode2 m = ((SceneRenderer) engine).loadModel("raw/quad10particles_obj", Engine.defaultMaterial, Engine.defaultTexture);
		m.name = Engine.nextName();
		m.position.copyFrom(target);
		m.depth = moi;
		((SceneRenderer) engine).attachChild(m, this.scene);
		targets.add(m);
		m.cullDistance = 1500;

		m.mesh.scale = 15;

		SceneNode cm = new SceneNode();
		cm.position.copyFrom(target);
		cm.color.set(-0.8f, -0.8f, -0.8f, 1.0f);
		// Size comes from the host's particle lifetime; for example, lifetime 15 and moi 2 give
		// 10.5.
		cm.scale = host.mesh.scale * 0.35f * moi;
		host.addNode(cm);
		gunEffects.add(cm);
	}

	public final void adjustGunEffect(int index, float moi)
	{
		float nu = tempVector.distance3D(((SceneNode2) targets.get(index)).position) * 1.75f * moi;
		SceneNode cm = (SceneNode) gunEffects.get(index);

		// Each hit grows the effect: either to the new size or, if that is no larger, by 25% (4
		// becomes 5).
		cm.scale = nu <= cm.scale ? 1.25f * cm.scale : nu;
	}
}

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
	public final ArrayList<EntityHost> effectNodes;
	public final Engine              effects;
	public final ArrayList<Node>  effectLights;
	public final Vector3              tempVector;
	public final EntityHost           host;
	public final Scene                scene;

	public DefenseSystem(EntityHost host)
	{
		this.effectNodes = new ArrayList<>(3);
		this.effects = Engine.create();
		this.effectLights = new ArrayList<>(3);
		this.tempVector = new Vector3();
		this.host = host;

		this.scene = Game.world.scene;
	}

	/**
	 * Adds certain GFX to this entity at the specified point.
	 * <p/>
	 * The GFX will only be added if no other GFX are within this entity's allowed deepness to the given point.
	 * <p/>
	 * This method will also take care of removing existing effects so the number of effects never exceeds 3.
	 */
	public final void updateTargets(float size, Vector3 worldPoint)
	{
		int pick = -1;
		float dist = 999999;
		SceneNode2 hostNode = (SceneNode2) host;
		hostNode.worldToLocal(worldPoint, tempVector);
		// tempVector now holds the world point; adjustGunEffect reads it, so this conversion must
		// come first.
		worldPoint = tempVector;

		Vector3 pos;

		// see if an effect is already within range
		for ( int i = 0; i < effectNodes.size(); i++ )
		{
			pos = ((SceneNode2) effectNodes.get(i)).position;
			// A point within 10 units of an existing effect boosts that effect instead of adding a
			// new one.
			if ( pos.isNear3D(10, worldPoint) )
			{
				adjustGunEffect(i, size);
				return;
			}
		}

		// At most three effects; a fourth replaces the one with the smallest tracking range.
		if ( effectNodes.size() >= 3 )
		{
			pick = -1;
			dist = 999999;

			// find the effect with the smallest range
			for ( int i = 0; i < effectNodes.size(); i++ )
			{
				if ( ((SceneNode2) effectNodes.get(i)).depth < dist )
				{
					dist = ((SceneNode2) effectNodes.get(i)).depth;
					pick = i;
				}
			}

			if ( pick < 0 )
			{
				return;
			}

			// if that effect is still large enough, boost the effect nearest to the point instead
			if ( ((SceneNode2) effectNodes.get(pick)).depth >= size )
			{
				pick = -1;
				dist = 9999999;

				for ( int i = 0; i < effectNodes.size(); i++ )
				{
					pos = ((SceneNode2) effectNodes.get(i)).position;
					float d = pos.distance3D(worldPoint);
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

				adjustGunEffect(pick, size);
				return;
			}

			// destroy the old model
			SceneRenderer renderer = (SceneRenderer) scene;
			// effectNodes and effectLights are index-parallel, so the same index must be removed
			// from both lists.
			SceneNode2 node = (SceneNode2) effectNodes.get(pick);
			renderer.queue.childList.removeChild(node);
			SceneNode2 parent = node.owner;
			if ( parent != null )
			{
				ChildContainer container = parent.container;
				if ( container != null )
				{
					container.removeChild(node);
				}
			}
			effectNodes.remove(pick);

			// delete what's left and mute it
			Node light = effectLights.get(pick);
			if ( hostNode.nodes != null )
			{
				hostNode.nodes.remove(light);
				((SceneNode) light).enabled = false;
			}

			effectLights.remove(pick);
		}

		SceneNode2 node = ((SceneRenderer) scene).loadModel("raw/quad10particles_obj", Engine.defaultMaterial, Engine.defaultTexture);
		node.name = Engine.nextName();
		node.position.copyFrom(worldPoint);
		node.depth = size;
		((SceneRenderer) scene).attachChild(node, this.host);
		effectNodes.add(node);
		node.cullDistance = 1500;

		node.mesh.scale = 15;

		SceneNode light = new SceneNode();
		light.position.copyFrom(worldPoint);
		light.color.set(-0.8f, -0.8f, -0.8f, 1.0f);
		// Size comes from the host's particle lifetime; for example, lifetime 15 and size 2 give
		// 10.5.
		light.scale = hostNode.mesh.scale * 0.35f * size;
		hostNode.addNode(light);
		effectLights.add(light);
	}

	public final void adjustGunEffect(int index, float size)
	{
		float grown = tempVector.distance3D(((SceneNode2) effectNodes.get(index)).position) * 1.75f * size;
		SceneNode light = (SceneNode) effectLights.get(index);

		// Each hit grows the effect: either to the new size or, if that is no larger, by 25% (4
		// becomes 5).
		light.scale = grown <= light.scale ? 1.25f * light.scale : grown;
	}
}

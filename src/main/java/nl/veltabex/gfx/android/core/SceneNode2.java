package nl.veltabex.gfx.android.core;

import math.geometry.Vector3;
import render.RenderMode;
import scene.CameraZRule;
import scene.EntityHost;
import scene.Node;
import scene.Visibility;
import texture.TextureParams;

import java.util.ArrayList;

public class SceneNode2 extends ChildContainer implements EntityHost, Comparable<Object>
{
	// Count of live instances.
	public static int liveCount = 0;

	/**
	 * Final fields: Define what to render/mask in which way.
	 */
	public final Mesh mesh;
	public final Mesh farMesh;			// Alternative mesh for more distance
	public ShaderProgram shader;				// Link to params.
	public Texture texture;
	@SuppressWarnings("unused")
	public final Vector3 scale = new Vector3(1, 1, 1);

	// Mutable
	public String name;							// Name of the mesh
	public float elapsedTime;					// Elapsed time for fade-away objects
	public boolean pickable = true;				// Can we pick-hit this object?
	public float distance = 0;					// Distance to viewer
	public float lodRange = 1500;				// Level of detail drop range
	public boolean cullable = true;				// Can we cull this node?
	public boolean updatable = true;
	public Vector3 position = new Vector3(0, 0, 0);
	public Vector3 rotation = new Vector3(0, 0, 0);
	public Visibility visibility = Visibility.ALWAYS;
	public RenderMode renderMode = null;
	public ArrayList soundSources;
	public ArrayList nodes;
	public ChildContainer container;
	/** The node this one was attached to by SceneRenderer.attachChild; its container holds this one. */
	public SceneNode2 owner;
	/** Set while the node passed culling in the last frame. */
	public boolean rendered;
	/** Hidden nodes are not drawn. */
	public boolean visible = true;
	/** When set, the node is only drawn from one side of z = 0. */
	public CameraZRule cameraZRule;
	/** Nodes farther than this from the eye are culled; 0 never culls. */
	public float cullDistance = 0;
	/** Per-node random value for programs, drawn on first use (0 until then). */
	public float randomValue = 0;
	/** Direction passed to programs that use one. */
	public final Vector3 direction = new Vector3();

    public static final Vector3 tmpVector = new Vector3();		// Scratch space only!
	public final static BoundingNode otherBounds = new BoundingNode("OtherObjBounds");
	/** Scratch stack of the node chain from the root down, used by worldToLocal. */
	public static final ArrayList scratchStack = new ArrayList(10);
	/** Result holders for getWorldPosition and getWorldRotation. */
	public final Vector3 worldPosition = new Vector3();
	public final Vector3 worldRotation = new Vector3();
	public float depth;
	
	/************************************************************************
	* Orders nodes by animated shader, texture, render state and mesh.
	* 
	* This one is not 100% equals()-safe
	***************************************************************************/
	@Override
	public final int compareTo(Object theOther)
    {
        // Nodes sharing a texture, then a render mode and shader, then a mesh, end up adjacent
        // after sorting. A node whose shader is animated compares greater than one whose shader is
        // not. A null texture, null shader or null mesh sorts first.
        SceneNode2 other = (SceneNode2)theOther;
        int ret;

        // Animated shaders - always last.
        if((shader == null ? false : shader.isAnimated()) && !(other.shader == null ? true : other.shader.isAnimated()))
            return(1);
        else if(!(shader == null ? true : shader.isAnimated()) && (other.shader == null ? false : other.shader.isAnimated()))
            return(-1);

        // Texture centric
        if(texture != null && other.texture != null)
        {
            if((ret = texture.serial - other.texture.serial) != 0)
                return(ret);
        }
        else if(texture == null && other.texture != null)
            return(-1);
        else if(texture != null && other.texture == null)
            return(1);

        // Shader centric (switching states!)
        if(shader != null && other.shader != null)
        {
            // A custom render mode, when set, replaces the shader's cached mode in the comparison.
            RenderMode rm1, rm2;
            rm1 = renderMode != null ? renderMode : shader.renderMode;
            rm2 = other.renderMode != null ? other.renderMode : other.shader.renderMode;
            if((ret = rm1.compareTo(rm2)) != 0)
                return ret;

            if((ret = shader.serial - other.shader.serial) != 0)
                return(ret);
        }
        else if(shader == null && other.shader != null)		// Has no shader? goes first
            return(-1);
        else if(shader != null && other.shader == null)
            return(1);

        // Mesh centric
        if(mesh == null || other.mesh == null)
            return((mesh == null ? 0 : 1) - (other.mesh == null ? 0 : 1));
        return(mesh.serial - other.mesh.serial);
    }
	

	/**
	 * Creates a node with a mesh, a far mesh, a shader and a texture.
	 */
	public SceneNode2(String name, Mesh mesh, Mesh farMesh, ShaderProgram shader, Texture texture)
	{
		// liveCount goes up per construction and down in finalize, so it counts instances not yet
		// collected.
		synchronized(SceneNode2.class)
		{
			liveCount++;
		}
		this.name = name;
		this.mesh = mesh;
		this.farMesh = farMesh;
		this.texture = texture;
		this.shader = shader;
		// Nodes with a mesh of radius r get lodRange 100 + 100 * r; a radius of 2 gives 300.
		// Without a mesh the radius is taken as 1, giving 200.
		float r = (mesh != null) ? mesh.boundBox.radius : 1;
		if(r > 0)
			this.lodRange = 100 + 100 * r;
	}


	public SceneNode2(String name, Mesh mesh, ShaderProgram shader, Texture texture)
	{
		this(name, mesh, null, shader, texture);
	}
	public SceneNode2(String name)
	{
	 	this(name, null, null, null, null);
	}
	

	@Override
	public final void finalize() throws Throwable {
		super.finalize();
		synchronized(SceneNode2.class)
		{
			liveCount--;
		}
	}

	@Override
	public final void attach(EntityHost child_)
	{
		SceneNode2 child = (SceneNode2)child_;
		// The argument becomes a child of this node. Attaching it a second time does nothing.
		if(child.parent == this)
			return;
		
		child.parent = this;
		// When this node's mesh has neither vertices nor packed data, it takes on the child's
		// lodRange.
		if(this.mesh != null && this.mesh.vertices == null && this.mesh.packed == null)
			this.lodRange = child.lodRange;

        // Add to hierarchy properly now.
        addChild(child);
	}

	public final void detach(EntityHost child_)
	{
		SceneNode2 child = (SceneNode2)child_;
		child.parent = null;	// Immediate throw-away
		removeChild(child);
	}

	public final int pickNode(Vector3 point)
	{
		// Picking first checks that the point lies within the mesh radius of the world position.
		// It then tests each part box in local space, then each pickable child. It returns the
		// first slot hit, or 0.
		if(point.isNear3D(this.mesh.boundBox.radius, this.getWorldPosition()))
		{
            ArrayList items = mesh.items;
            int size = items.size();

            for(int i = 0; i < size; i++)
            {
                BoundingNode box = (BoundingNode)items.get(i);
                Vector3 out = tmpVector;
                this.worldToLocal(point, out);		// to our local coordinates
                if(box.contains(out))
                    return(box.slot);
            }

            for(int i = 0, len = getChildCount(); i < len; i++)
            {
                SceneNode2 child = getChild(i);
                if(child.pickable)
                {
                    int slot;
                    if((slot = child.pickNode(point)) != 0)
                        return(slot);
                }
            }
		}

		return(0);
	}


	/**
	 * Internal method that collides two scenenodes.
	 * 
	 * Tests the corners of the other node's bounding boxes against our bounding boxes,
	 * then recurses into our pickable children. Returns the hit slot, or 0.
	 */
	public final int collideWith(EntityHost other_)
	{
		ArrayList ourBoxes = this.mesh.items;
		SceneNode2 other = (SceneNode2)other_;
		ArrayList otherList = other.mesh.items;

		int oidx, otherSize = otherList.size();
		int hidx, ourSize = ourBoxes.size();

		for(oidx = 0; oidx < otherSize; oidx++)
		{
			BoundingNode otherBox = (BoundingNode)otherList.get(oidx);		// bounding cube in otherSpace
			for(hidx = 0; hidx < ourSize; hidx++)
			{
				BoundingNode box = (BoundingNode)ourBoxes.get(hidx);		// bounding cube in us space
				
				// Transformed corners are written into the shared static otherBounds, so the other
				// node's own boxes are never changed.
				Vector3 out = otherBounds.edgeCornerE;
				other.worldTransformTo(otherBox.edgeCornerE, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);

				out = otherBounds.edgeCornerD;
				other.worldTransformTo(otherBox.edgeCornerD, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);

				out = otherBounds.maxCorner;
				other.worldTransformTo(otherBox.maxCorner, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);

				out = otherBounds.edgeCornerF;
				other.worldTransformTo(otherBox.edgeCornerF, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);

				out = otherBounds.edgeCornerA;
				other.worldTransformTo(otherBox.edgeCornerA, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);

				out = otherBounds.minCorner;
				other.worldTransformTo(otherBox.minCorner, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);

				out = otherBounds.edgeCornerC;
				other.worldTransformTo(otherBox.edgeCornerC, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);

				out = otherBounds.edgeCornerB;
				other.worldTransformTo(otherBox.edgeCornerB, out);			// to other world coordinates
				this.worldToLocal(out, out);				// now to us (this) coordinates
					if(box.contains(out))
						return(box.slot);
			}
		}

		for(int i = 0, len = getChildCount(); i < len; i++)
		{
			SceneNode2 child = getChild(i);
			if(child.pickable)
			{
				int slot;
				if((slot = child.collideWith(other_)) != 0)
                    return(slot);
			}
		}

        return(0);
	}
	
	
	/**
	 *	Calculates a world position from the given object position
	 */
	public final void worldTransformTo(Vector3 local, Vector3 out)
	{
		SceneNode2 n = this;
		out.copyFrom(local);

		do
		{
			// Rotation is skipped when all angles are zero. Each node rotates and then translates,
			// from this node up to the root.
			if(n.rotation.up != 0 || n.rotation.east != 0 || n.rotation.north != 0)
				out.rotateBy(n.rotation);
			out.add(n.position);
			n = n.parent;
		}
		while(n != null);
	}

	// Convert our object space to world space
	public final Vector3 getWorldPosition()
	{
		Vector3 wpos = worldPosition;
		SceneNode2 parent = this.parent;
		if(parent == null)
		{
			wpos.copyFrom(this.position);
			// With no parent, the node's own position field is returned, not the worldPosition
			// copy, so writing to the result moves the node.
			return(this.position);
		}

		parent.worldTransformTo(position, wpos);		// Transform through the parent chain
		return(wpos);
	}
	
	public final Vector3 getWorldRotation()
	{
		if(parent == null)
			return(this.rotation);

		// The Euler angles are summed up the chain. Java's % keeps the sign, so -370 wraps to -10
		// and results lie strictly between -360 and 360.
		Vector3 dst = this.worldRotation;
		dst.copyFrom(this.rotation);
		SceneNode2 node = this.parent;		// Parent
		while(node != null)
		{
			dst.add(node.rotation);
			node = node.parent;
		}

		// Wrap the angles.
		dst.east = dst.east % 360;
		dst.north = dst.north % 360;
		dst.up = dst.up % 360;

		return(dst);
	}

	
	/************************************************************************
	* Converts a world-space coordinate into this node's local space, by
	* undoing the position and rotation of every node from the root down
	* to this one.
	************************************************************************/
	public final void worldToLocal(Vector3 world, Vector3 out)
    {
        // The shared static stack is locked so concurrent callers do not mix their chains.
        // Inserting at index 0 leaves the root first.
        ArrayList stack = scratchStack;
        synchronized(stack)
        {
            // Fill up scratch stack & move ourselves back to root
            stack.clear();
            ChildContainer self = this;
            while(self != null)
            {
                scratchStack.add(0, self);		// Insert first
                self = self.parent;
            }

            // Do a reverse "backtracking" calculation from the root node back to what we are here.
            out.copyFrom(world);

            int idx, size = scratchStack.size();

            for(idx = 0; idx < size; idx++)
            {
                SceneNode2 n = (SceneNode2)scratchStack.get(idx);		// First (bottom, root)
                Vector3 r = n.rotation;
                // Each node's translation is undone before its rotation, the reverse of
                // worldTransformTo.
                out.subtract(n.position);		// translate
                if(r.east != 0 || r.north != 0 || r.up != 0)
                    out.rotateByInverse(r);
            }

            // Clean up scratch stack
            stack.clear();
        }
	}
	
	
	/**
	 * LOD filtering
	 */
	public final Mesh selectMesh()
	{
		Mesh selected;
		// The far mesh is used beyond half of lodRange, so 1500 switches past 750. A
		// lodRange of 0 disables switching.
		if(this.farMesh != null && this.lodRange != 0 && this.distance > this.lodRange / 2.0f)
			selected = farMesh;
		else
			selected = mesh;
		
		return(selected);
	}
	
	
	/**
	 * Uploads (bind true) or forgets (bind false) the GL buffers of the children first, then of
	 * the mesh of this node.
	 */
	public void uploadBuffers(boolean bind, TextureParams gl, SceneRenderer renderer)
	{
		// Children come before this node's own mesh. A node without a mesh only passes the flag
		// to its children.
		if(children != null)
		{
            for(int idx = 0, size = getChildCount(); idx < size; ++idx)
                children.get(idx).uploadBuffers(bind, gl, renderer);
		}

		if(mesh != null)
			mesh.uploadBuffers(bind, gl, renderer);
	}
	
	
	/**
	 * Returns true if this node did its own drawing, so that the renderer skips it.
	 */
	public boolean customDraw(SceneRenderer renderer, float distance, boolean ui)
	{
		return(false);
	}
	

	public final boolean advanceTime(float elapsed)
	{
		if(this.shader == null)
			return(false);

		// A life of 0 means the node never expires. Otherwise true is returned once the
		// accumulated time exceeds the life.
		float life = this.shader.getLifetime(scale.east);
		if(life == 0)
			return(false);

		this.elapsedTime += elapsed;
		if(this.elapsedTime > life)
			return(true);

		return(false);			
	}
	
	
	/** Places the light at the given world point, in this node's own space. */
	public final void positionLight(Vector3 point, PointLight light)
	{
		worldToLocal(point, light.position);
	}


	public final void addSoundSource(Sprite source)
	{
		if(soundSources == null)
			soundSources = new ArrayList(2);
		if(!soundSources.contains(source))
			soundSources.add(source);
	}


	@Override
	public final String toString()
	{
		String s1, s2;
		String statename = (name == null ? "?" : name);
		if(mesh != null && mesh.name != null)
			statename += "*" + mesh.name;
		s1 = (texture == null ? "?" : texture.toString());
		s2 = (renderMode != null ? "custom["+renderMode+"]" : (this.shader != null ? "[" + this.shader.renderMode + "]" : "?"));
		return("o3d(" + statename + ",tx=" + s1 + ", st=" + s2 + ", p=" + (shader != null ? this.shader.toString() : "?") + ")");
	}

	public final void addNode(Node n)
	{
		if(nodes == null)
			nodes = new ArrayList(8);
		
		// Only nodes not yet enabled are added, and adding one marks it enabled.
		if(!((SceneNode)n).enabled && !nodes.contains(n))
		{
			nodes.add(n);
			((SceneNode)n).enabled = true;
		}
	}


}

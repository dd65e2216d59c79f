package nl.veltabex.gfx.android.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;

import app.AppContext;
import camera.BaseCam;
import consent.LoadCallback;
import math.geometry.Vector3;
import texture.TextureParams;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.GameEntity;
import render.RenderMode;
import scene.CameraZRule;
import scene.EntityHost;
import scene.Scene;
import app.scene.SkyAndFogScene;
import sound.SoundBank;
import spec.SceneSpec;
import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import view.CameraView;

/**
 * Scene renderer that also serves as a thread's uncaught exception handler. The shared last-bound
 * state in RenderState lets consecutive draws skip redundant shader, mesh and texture binds.
 */
public class SceneRenderer extends GlStateCache implements Thread.UncaughtExceptionHandler, Scene
{
   /** Selects the fallback shader for nodes that have no shader of their own **/
   public static boolean useModelProgram = true;
   
   public SkyAndFogScene skyScene;
   public ViewRenderer viewRenderer;
   public EntityWorld world;
   public final TextureCache textureCache;
   public final MeshCache meshCache;
   public final Culler culler;
   public final ProgramRegistry programs;
   public SoundManager soundEngine;
   public ShaderProgram defaultShader;
   public float elapsed;
   public LoadCallback host;
   
   static public int frameCount = 0;
   static public int drawCount = 0;
   /**
    * Use for hidden geometry check
    */
   public static final SceneNode2 cullDmTemplate = new SceneNode2("cullDm");
   
   public final CameraView baseCamera = new BaseCam();
   public final FrameStats stats = new FrameStats();
   public final Timer timing = new Timer();
   public final RenderQueue queue = new RenderQueue();
   public final RenderState state = new RenderState();
   /**
    * Each MatrixStack slot is a 16-float matrix. renderList pushes one matrixStack level per drawn
    * node and per nesting level of child lists, so deep hierarchies use up its 24 levels.
    */
   public final MatrixStack modelStack = new MatrixStack(1), viewStack = new MatrixStack(1), matrixStack = new MatrixStack(24), projectionStack = new MatrixStack(1), normalStack = new MatrixStack(1);
   public final MatrixStack spriteStack = new MatrixStack(6), meshStack = new MatrixStack(6);
   public final MatrixStack viewProjectionStack = new MatrixStack(4);
   /** Perspective and pixel projections, and the view's transpose and view-projection, set by ViewRenderer each frame. */
   public final MatrixStack projection = new MatrixStack(1), ortho = new MatrixStack(1), viewTranspose = new MatrixStack(1), viewProj = new MatrixStack(1);
   /** Size of the GL surface, set by ViewRenderer.onSurfaceChanged. */
   public static int screenWidth = 0, screenHeight = 0;
   /** Draw into the first viewport only (WelcomeActivity). */
   public static boolean useFirstViewport = false;
   public float aspect = 1;
   /** While set, frames are skipped until the surface is created again. */
   public boolean pendingReset = false;
   /** True while the effects pass draws. */
   public boolean rendering = false;
   public int frameIndex = 0;
   /** Viewport in use (x, y, width, height) and the full-surface one. */
   public int[] viewport, mainViewport = new int[4];
   /** Flash light of the scene (the effects engine's), when point lights are on. */
   public PointLight pointLight;
   /** Where the sun is, for TimeOfDayScene. */
   public final BoundingBox sunBounds = new BoundingBox("sun");
   /** Set while a View3dActivity has its view attached. */
   public boolean viewAttached = false;
   public final RenderBatch drawBuffer = new RenderBatch();
   /** The camera drawn from: EntityWorld sets the active one; until then a default view. */
   public CameraView activeCamera;
   public boolean crashed = false;
   public int sortMode = 0;
   public final ArrayList visibleList = new ArrayList(100);
   public boolean occlusionOff = false;
   /** Posted to the UI thread after a reset frame; View3dActivity installs it. */
   public Runnable updater = null;
   public boolean running = true;
   public final Sprites sprites;

   public SceneRenderer(ProgramRegistry programs, TextureCache textures, MeshCache meshes)
   {
      // Default camera until another provider is assigned. It sits at (5000,5000,10) and looks 100
      // units along +north toward (5000,5100,10), with +z as up.
      activeCamera = new CameraView()
      {
         final Vector3 eye = new Vector3(5000,5000,10);
         final Vector3 target = new Vector3(5000,5100,10);
         final Vector3 up = new Vector3(0,0,1);
         
         public Vector3 getPosition()
         {
            return eye;
         }
         
         public Vector3 getLookAt()
         {
            return target;
         }
         
         public Vector3 getUpVector()
         {
            return up;
         }
      };
      new Comparator()
      {
         public int compare(Object a, Object b)
         {
            float a1 = ((SceneNode2) a).distance;
            float b1 = ((SceneNode2) b).distance;
            final float d;
            return (d = (b1-a1))==0? 0:( d>0? 1:-1 );
         }
      };
      this.textureCache = textures;
      this.meshCache = meshes;
      this.programs = programs;
      culler = new Culler(this);
      defaultShader = programs.modelProgram;
      sprites = new Sprites(this, queue, programs.environment);
      
      // renderSingle binds projectionStack as its transform, so it must start from identity.
      projectionStack.loadIdentity();
   }
   
   /**
    * Attach specified child to specified parent. If parent is null, object becomes root node.
    */
   public final void attachChild(SceneNode2 child, EntityHost parent)
   {
      // The node is always added to queue.childList, with or without a parent. A parent also
      // records it in its own container, which is created on first use.
      SceneNode2 owner = (SceneNode2)parent;
      child.owner = owner;
      if(owner!=null)
      {
         if(owner.container==null)
         {
            owner.container = new ChildContainer();
         }
         owner.container.addChild(child);
      }
      queue.childList.addChild(child);
   }
   
   /**
    * Passes the bind or unbind flag to every cached mesh, the sprites and the scene objects of
    * skyScene. It throws when the mesh cache has no map.
    */
   public final void uploadBuffers(boolean bind)
   {
      final TextureParams context = gl;
      final HashMap meshes = meshCache.meshes;
      if(meshes==null)
         throw new RuntimeException("lmesh(noCache)");
      for(Mesh m : (Collection<Mesh>)meshes.values())
         m.uploadBuffers(bind, context, this);
      sprites.bind(bind, context, this);
      final SkyAndFogScene scene = skyScene;
      if(scene!=null)
      {
         final ChildContainer objects = scene.sceneObjects;
         if(objects.children!=null)
         { 
            final int count = objects.getChildCount();
            for(int i=0; i<count; i++)
               objects.children.get(i).uploadBuffers(bind, context, this);
         }
      }
   }
   
   /**
    * Clearing the last-bound shader, mesh and texture forces the next frame to rebind everything.
    */
   public final void reset()
   {
      state.lastShader = null;
      state.lastMesh = null;
      state.lastTexture = null;
      timing.fixedStep = true;
      timing.soundDue = false;
      timing.soundMillis = 1L;
      timing.totalTime = 0;
      timing.lastSoundTime = 0L;
      timing.lastFrameTime = -1L;
      timing.frameStep = 0;
      timing.fixedStep = true;
      queue.destroy();
      queue.childList.destroy();
      sprites.clear();
      final SkyAndFogScene scene = skyScene;
      if(scene!=null)
      {
         scene.removeTerrainSections();
         scene.fog.destroy();
         scene.sky.destroy();
         scene.pendingObjects.destroy();
      }
      visibleList.clear();
      SharedItemPool.INSTANCE.items.clear();
   }
   
   /**
    * At most 7 channels may exist; asking for an eighth throws. The channel is added to the list
    * before playback is attempted, so it stays there even if playback then throws.
    */
   public final void playSound(int id)
   {
      final SoundManager se = soundEngine;
      if(se!=null)
      {
         ArrayList list = se.channels;
         if(list.size()>=7)
            throw new RuntimeException("sp:maxlpslts");
         try {
            SoundPoolChannel channel = new SoundPoolChannel(se.loopPool, id);
            list.add(channel);
            if(channel.playing==false)
            {
               SoundBank bank = channel.pool;
               int sampleId = bank.findSample(channel.resourceId);
               // SoundPool.play returns 0 on failure, so this retries every 3 ms until a stream
               // starts, for about 3 s. It starts at volume 0 and loops forever (loop -1); volume
               // is adjusted later. If findSample gives -1 or no stream starts, nothing plays, but
               // the channel is still marked playing.
               for(int wait=0; sampleId!=-1 && wait<1000; wait++)
               {
                  if((channel.streamId = bank.soundPool.play(sampleId, 0, 0, 0, -1, 1))==0)
                     try { Thread.sleep(3); } catch(InterruptedException e) { Thread.currentThread().interrupt(); break; }
                  else
                     break;
               }
               channel.playing = true;
            }
         } catch(Exception e) { e.printStackTrace(); }
      }
   }
   
   /** Create a sound source for the given raw sound resource */
   public final Sprite createSoundSource(int resourceId, float pitch, float volume, float range)
   {
      return soundEngine!=null?new Sprite(resourceId, pitch, volume, range):new Sprite(resourceId, pitch, volume, range);
   }
   
   /** Loads specified mesh and far mesh with the given shader and texture **/
   public final SceneNode2 loadMesh(String id, String farId, ShaderProgram shader, Texture texture)
   {
      SceneNode2 node = meshCache.createNode(id, farId, shader, texture);
      // A null renderMode makes renderList fall back to the shader's renderMode.
      node.renderMode = null;
      return node;
   }
   
   /** Loads specified model with the given shader and texture **/
   public final SceneNode2 loadModel(String id, ShaderProgram shader, Texture texture)
   {
      SceneNode2 node = meshCache.createNode(id, null, shader, texture);
      node.renderMode = null;
      return node;
   }
   
   public final void release()
   {
      // Order: pause the GL view, invalidate textures, unbind meshes, then release sound. The
      // last-bound caches are cleared at the end so a later frame rebinds.
      if(viewRenderer!=null)
         viewRenderer.view.onPause();
      viewRenderer = null;
      textureCache.invalidateAll();
      uploadBuffers(false);
      SoundManager se = soundEngine;
      if(se!=null)
      {
         se.release();
         soundEngine = null;
      }
      state.lastShader = null;
      state.lastMesh = null;
      state.lastTexture = null;
   }
   
   /**
    * Draws each node and then, recursively, its childNodes. Non-ui nodes take dist as their
    * distance. In a ui pass, nodes that have an owner are skipped unless reached through a child
    * list.
    */
   public final void renderList(ArrayList list, float dist, boolean ui, boolean child)
   {
      if(list == null)
         return;
      for(int i = 0, count = list.size(); i < count; i++)
      {
         SceneNode2 node = (SceneNode2)list.get(i);
         
         if(ui && node.owner!=null && !child)
            continue;
         
         stats.objectCount++;
         node.rendered = false;

         //
         // drop expired nodes
         //
         if(!occlusionOff && node.advanceTime(timing.frameStep))
         {
            if(list!=visibleList)
            {
               // An expired node outside visibleList must have an owner with a child container;
               // otherwise this throws.
               final SceneNode2 owner = node.owner;
               if(owner==null)
                  throw new RuntimeException("effNSNP");
               final ChildContainer container = owner.container;
               if(container==null)
                  throw new RuntimeException("effNRWP");
               container.removeChild(node);
            }
            if(occlusionOff)
               queue.childList.removeChild(node);
            else
            {
               // Removing in place: decrementing i and count keeps the loop on the element that
               // slid into this slot.
               list.remove(i--);
               count--;
            }
            continue;
         }
         
         if(!node.visible)
            continue;

         // Nodes restricted to one side of z = 0 are skipped while the eye is on the other side.
         final float eyeZ = activeCamera.getPosition().up;
         if((node.cameraZRule==CameraZRule.CAMERA_Z_LARGER_0 && eyeZ<0) || (node.cameraZRule==CameraZRule.CAMERA_Z_SMALLER_0 && eyeZ>0))
            continue;
         
         if(node.customDraw(this, dist, ui))
            continue;
         
         Vector3 wPos = node.getWorldPosition();

         ArrayList sources = node.soundSources;
         final boolean hasSoundSources = sources!=null && sources.size()>0;
         if(!occlusionOff)
         {
            // real eye distance is needed for ui nodes and for sound sources while a sound update is due
            if(!ui && (!hasSoundSources || !timing.soundDue))
               node.distance = dist;
            else
               node.distance = activeCamera.getPosition().distance3D(wPos);
         }

         // Culled nodes still update their sound sources; only drawing is skipped.
         if(node.cullDistance!=0 && !occlusionOff && !culler.isVisible(node, wPos))
         {
            updateSoundSources(node);
            continue;
         }
         
         node.rendered = true;
         stats.objectVisible++;

         // get mesh
         Mesh mesh = node.selectMesh();
         if(mesh.scale==0)
            continue;

         ShortIndexBuffer indices = mesh.indices;
         // A node whose mesh has no index buffer, or an empty one, is skipped completely, children
         // included.
         if(indices!=null && indices.count!=0)
         {
            // push model matrix
            MatrixStack m = matrixStack;
            m.moveDepth(1);
            final float[] stack = m.values;
            final int offset = m.offset;
            // Push: copy the parent matrix into the next slot so this node's transform composes
            // onto it. This must stay paired with the pop below.
            System.arraycopy(stack, offset, stack, offset+16, 16);
            m.offset += 16;

            // get shader
            ShaderProgram shader = node.shader;
            if(shader==null)
            {
               final ShaderProgram fallback = defaultShader;
               if(fallback==null || fallback==programs.modelProgram || !fallback.isEnabled())
               {
                  if(useModelProgram)
                     shader = programs.modelProgram;
                  else
                     shader = programs.environment;
               }
               else
                  shader = defaultShader;
            }

            //
            // apply transformations
            // if any attachment has a matrix we need to do some work
            //
            if(shader.mvpLoc!=-1 || shader.modelLoc!=-1 || shader.modelInvTransLoc!=-1 || (node.nodes!=null && node.nodes.size()>0))
            {
               Vector3 p = node.position;
               Vector3 r = node.rotation;
               Vector3 sc = node.scale;

               if(p.east!=0 || p.north!=0 || p.up!=0)
               {
                  // Order is translate, rotate about -up, then east, then north, then scale.
                  // Reordering changes the result.
                  MatrixOps.translate(m.values, m.offset, p.east, p.north, p.up);
               }
               
               if(r.up!=0)
                  m.rotate(r.up, 0, 0, -1);
               if(r.east!=0)
                  m.rotate(r.east, 1, 0, 0);
               if(r.north!=0)
                  m.rotate(r.north, 0, 1, 0);
               if(sc.east!=1 || sc.north!=1 || sc.up!=1)
               {
                  // scale the x, y and z columns of the current matrix
                  final float[] a = m.values;
                  final int o = m.offset;
                  // With column-major 4x4 storage, o..o+3 is the x column, o+4.. the y column and
                  // o+8.. the z column. Scaling (2,1,1) doubles only the x column.
                  for(int k=0; k<4; k++)
                  {
                     int idx = o+k;
                     a[idx] *= sc.east;
                     a[idx+4] *= sc.north;
                     a[idx+8] *= sc.up;
                  }
               }
            }

            setActiveTexture(0);
            Texture texture = node.texture;
            // SceneSpec shaders draw with texture 0. Clearing lastTexture makes the next textured
            // node rebind its texture.
            if(shader instanceof SceneSpec)
            {
               if(state.lastTexture!=null)
               {
                  state.lastTexture = null;
                  stats.textureChanges++;
               }
               bindTexture(0);
            }
            else if(texture!=null && texture!=state.lastTexture)
            {
               stats.textureChanges++;
               bindTexture(texture.textureId);
               state.lastTexture = texture;
            }

            // apply render state changes if any
            RenderMode mode = node.renderMode;
            if(mode==null)
               mode = shader.renderMode;
            if(applyRenderState(mode))
               stats.stateChanges++;

            // switch shader/uniforms if needed
            if(shader!=state.lastShader)
            {
               shader.applyUniforms(timing.totalTime, activeCamera.getPosition());
               drawBuffer.target = shader;
               drawBuffer.limit = shader.getBatchLimit();
               if(drawBuffer.limit!=0)
               {
                  final RenderBatch buffer = drawBuffer;
                  boolean skip = false;
                  buffer.addedCount = 0;
                  for(int j=0, itemCount=buffer.itemCount; j<itemCount; j++)
                     if(!buffer.collect(buffer.items[j]))
                     {
                        skip = true;
                        break;
                     }
                  if(!skip && buffer.addedCount<buffer.limit)
                     buffer.target.finishBatch(buffer.addedCount);
               }
               state.lastShader = shader;
               stats.shaderChanges++;
            }

            // bind transforms
            shader.applyTransforms(m, viewProjectionStack, node);

            // add object for batch rendering
            int[] saved = drawBuffer.indices;
            RenderBatch buffer;
            // Children may switch to a shader with other batch flags, so the pop below follows
            // whether this node pushed, not the limit in force after them.
            final boolean pushed = (buffer=drawBuffer).limit!=0;
            if(pushed)
            {
               // saved[slot] keeps addedCount from before this node, so the pop after the children
               // can restore it.
               final int slot = buffer.itemCount;
               saved[slot] = buffer.addedCount;
               buffer.items[slot] = node;
               buffer.itemCount = slot+1;
               buffer.collect(node);
               if(buffer.addedCount<buffer.limit)
                  buffer.target.finishBatch(buffer.addedCount);
            }

            // draw mesh geometry using the shader
            if(mesh!=state.lastMesh)
            {
               stats.meshChanges++;
               bindIndexBuffer(indices);
               shader.draw(mesh, sortMode);
               state.lastMesh = mesh;
            }
            drawElements(indices.count);

            // update the node's sound sources
            updateSoundSources(node);

            // render contained scene(s) now to maintain correct transform
            renderList(node.children, node.distance, false, true);

            // pop model matrix
            m.moveDepth(-1);
            m.offset -= 16;
            if(pushed)
               buffer.addedCount = saved[--buffer.itemCount];
         }
      }
   }
   
   /**
    * Runs only while a sound update is due and a sound engine exists. distance holds the sound source's
    * latest distance. doppler holds the approach rate: (old - new) / seconds * 0.0125, halved
    * when receding, clamped to ±0.25. Example: from 100 to 99.9 over 100 ms gives 0.0125.
    */
   public final void updateSoundSources(SceneNode2 node)
   {
      final SoundManager se;
      if(timing.soundDue && (se=soundEngine)!=null)
      {
         final float delta = ((float)timing.soundMillis)/1000;
         final float vFactor = 0.0250f*0.5f;

         final ArrayList sources;
         if((sources=node.soundSources)!=null)
         {
            for(int j=0, c=sources.size(); j<c; j++)
            {
               final Sprite source = (Sprite)sources.get(j);
               float distance = node.distance;
               if(distance>source.range)
                  continue;
               float oldDistance = source.distance;
               source.distance = distance;
               if(!se.skipDoppler && source.isVisible)
               {
                  source.doppler = (oldDistance-distance) / delta * vFactor;

                  if(source.doppler<0)
                     source.doppler *= 0.5f;
                  if(source.doppler > 0.250f)
                     source.doppler = 0.250f;
                  if(source.doppler < -0.250f)
                     source.doppler = -0.250f;
               }

               // keep the channel the source holds, else bind to a free channel of its sound, else
               // replace the farthest bound source if closer
               final ArrayList channels = se.channels;
               Attachment farthest = null;
               boolean done = false, bound = false;
               // A sound's channels must be adjacent in se.channels: the scan stops at the first
               // channel of another sound after a match.
               for(int k=0, count=channels.size(); k<count; k++)
               {
                  final Attachment channel = (Attachment)channels.get(k);
                  final Sprite current = channel.source;
                  if(channel.resourceId==source.resourceId)
                  {
                     if(current==null || current==source)
                     {
                        channel.source = source;
                        bound = true;
                        break;
                     }
                     done = true;
                     if(farthest==null || current.distance>farthest.source.distance)
                        farthest = channel;
                  }
                  else if(done)
                     break;
               }

               // A source takes over an occupied channel only if it is closer than that sound's
               // farthest bound source.
               if(!bound && farthest!=null && source.distance < farthest.source.distance)
                  farthest.source = source;
            }
         }
      }
   }
   
   public final int getSoundHandle(int id)
   {
      SoundManager se = soundEngine;
      if(se!=null)
      {
         return se.loadSound(id, se.oneShotPool);
      }
      // Without a sound engine the handle is 0.
      return 0;
   }

   /**
    * Play one-shot sound at specified point, optionally attenuated by distance from the eye.
    * @param position position
    * @param id rawResId
    * @param rate playback rate
    * @param fallOut distance at which sound is inaudible
    * @param attenuate whether volume decreases with distance
    */
   public final void playSoundAt(Vector3 position, int id, float rate, float fallOut, boolean attenuate)
   {
      SoundManager se = soundEngine;
      float gain = 1.0f;
      if(se!=null)
      {
         final Vector3 eyePos = activeCamera.getPosition();
         float d = 0;
         if(attenuate)
         {
            d = eyePos.distance3D(position);
            if(d>fallOut)
               return;
            // Gain falls linearly with distance: d 25 with fallOut 100 gives 0.75. With fallOut 0,
            // only d 0 gets here, and at full gain.
            gain *= (fallOut!=0)?  (1.0f-(d/fallOut)) : 1.0f;
         }
         final SoundBank pool = se.oneShotPool;
         int sampleId = se.loadSound(id, pool);
         // Zero from loadSound means there is nothing to play.
         if(sampleId!=0)
         {
            // Sounds below 0.2 gain, that is beyond 80% of fallOut, are not played. Played ones
            // use priority 5, no loop, at the given rate.
            if(gain<0.200f)
               return;
            pool.soundPool.play(sampleId, gain, gain, 5, 0, rate);
         }
      }
   }
   
   /** Cull check: is specified point culled from the current camera view? */
   public final boolean isOccluded(float fadeRange, Vector3 p)
   {
      // Reuses the shared static template node; its distance and cullDistance keep the last
      // query's values.
      SceneNode2 node = cullDmTemplate;
      node.distance = activeCamera.getPosition().distance3D(p);
      node.cullDistance = fadeRange;
      return !culler.isVisible(node, p);
   }
   
   /** Whether mode is the render state applied last. */
   public final boolean isEnabledMode(RenderMode mode)
   {
      return renderState == mode;
   }

   public final void renderSingle(ShaderProgram shader, RenderMode mode)
   {
      // Marking shader as last bound means a following renderList skips reapplying its uniforms.
      // Mesh and texture are cleared so they rebind.
      state.lastShader = shader;
      state.lastMesh = null;
      state.lastTexture = null;
      
      if(applyRenderState(mode))
         stats.stateChanges++;
      shader.applyUniforms(timing.totalTime, activeCamera.getPosition());
      shader.applyTransforms(projectionStack, viewProjectionStack, null);
   }

   public final void uncaughtException(Thread thread, Throwable ex)
   {
      // Only the first report goes through. pause(true) also sets crashed, which suppresses
      // reports until pause(false) resumes.
      if(crashed)
         return;
      crashed = true;
      try {
         SoundManager se = soundEngine;
         if(se!=null)
         {
            if(!se.muted)
               se.muted = true;
            se.release();
            soundEngine = null;
         }
      } catch(Exception e) {}
      // The game lock is released if this thread holds it, so other threads are not left waiting
      // on it.
      if(Game.world.lock.isHeldByCurrentThread())
         Game.world.lock.unlock();
      Runnable callBack;
      // The report is posted to the UI thread only when host is set.
      if(host!=null)
      {
         callBack = new ExceptionReporter(this, thread, ex);
         AppContext.context.runOnUiThread(callBack);
      }
   }
   
   public final void pause(boolean pause)
   {
      // Pausing releases sound but keeps soundEngine set. Resuming releases and resets everything
      // while holding the game lock, and clears crashed so frames and reports go on.
      if(pause)
      {
         SoundManager se = soundEngine;
         if(se!=null)
            se.release();
         crashed = true;
      }
      else
      {
         Game.world.lock.lock();
         release();
         reset();
         soundEngine = null;
         crashed = false;
         Game.world.lock.unlock();
      }
   }
   
   /**
    * Per-frame counters; toString prints them with short labels, and the M{...} part is always
    * zeros.
    */
   public class FrameStats
   {
      public int objectCount, objectVisible, shaderChanges, meshChanges, textureChanges, stateChanges;

      public final String toString()
      {
         return "o:"+objectCount+"("+objectVisible+") st:"+stateChanges+" sh:"+shaderChanges+" ms:"+
            meshChanges+" tx:"+textureChanges+" M{o:0(0) st:0 sh:0 ms:0 tx:0} "+
            "vit="+SceneNode2.liveCount+" eit:"+GameEntity.liveCount+" u:"+EntityList.stats_updates+
            " ul:"+EntityList.stats_updatesLazy;
      }
   }
   
   /**
    * Last bound shader, mesh and texture, compared by identity to skip rebinding; null forces a
    * rebind.
    */
   public class RenderState
   {
      public ShaderProgram lastShader;
      public Mesh lastMesh;
      public Texture lastTexture;
   }
}

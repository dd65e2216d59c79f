/*
 * Scene with tanks enabled. On load it fills static sprite, icon and map fields that other code
 * reads, adds a checkpoint sprite to the texture cache, and builds a TimeOfDayScene from the
 * environment program and the program registered for SceneSpec. On init it starts that scene and
 * creates a RadioPanel. Load must come first, because init uses the timeOfDayScene that load
 * makes.
 */
package flight.game;

import android.graphics.Bitmap;

import app.flight.R;
import game.mission.RadioPanel;
import app.flight.Tile;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ParticleSystem;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.Texture;
import nl.veltabex.gfx.android.core.TextureCache;
import spec.SceneSpec;
import texture.TextureBuilder;

public class GameScene extends BaseScene {
    public static ParticleSystem checkpointSprite;
    public static Tile primaryIcon;
    public static Tile secondaryIcon;
    public static Tile tertiaryIcon;
    public static Tile quaternaryIcon;
    public static Tile quinaryIcon;
    public static Tile senaryIcon;
    public static Bitmap mapBitmap;
    public TimeOfDayScene timeOfDayScene;

    public GameScene() {
        super(true);
    }

    @Override
    public void load(ProgramRegistry programs, TextureCache textures, MeshCache meshes) {
        // Base load comes first, so the Engine and ShipResources are loaded before this scene's
        // own assets.
        super.load(programs, textures, meshes);

        timeOfDayScene = new TimeOfDayScene(programs.environment, (ShaderProgram) programs.programsByClass.get(SceneSpec.class));
        timeOfDayScene.load(programs, textures, meshes);
        checkpointSprite = new ParticleSystem(textures, R.drawable.ckp, "ckp", 1, 1);
        checkpointSprite.mipmaps = false;
        // register the sprite with the cache unless an equal texture is already there
        synchronized (textures) {
            // Linear scan: reaching the end of the list appends the sprite, and the first match
            // stops without adding, so a second load keeps one entry for that source.
            int i = 0;
            while (true) {
                if (i >= textures.textures.size()) {
                    textures.textures.add(checkpointSprite);
                    break;
                }
                if (((Texture) textures.textures.get(i)).isSameSource(checkpointSprite)) {
                    break;
                }
                i++;
            }
        }

        primaryIcon = new Tile(R.drawable.icons1);
        secondaryIcon = new Tile(R.drawable.icons2);
        tertiaryIcon = new Tile(R.drawable.icons3);
        quaternaryIcon = new Tile(R.drawable.icons4);
        quinaryIcon = new Tile(R.drawable.icons5);
        senaryIcon = new Tile(R.drawable.icons6);

        // Only the decoded map bitmap is kept; the builder itself is not stored.
        mapBitmap = new TextureBuilder().load(R.drawable.map).bitmap;
    }

    @Override
    public void init() {
        super.init();

        timeOfDayScene.init();
        new RadioPanel();
    }
}

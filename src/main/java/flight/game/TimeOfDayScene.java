/*
 * Sprite group that holds the island texture and the bomb aim marker, and switches the world
 * between four lighting presets. selectTimeOfDay makes the world renderer use this group's sky
 * scene and clears its terrain. It then picks one sky texture and sets shared ShaderProgram
 * colours, a light vector and the sun bounds. spawnSky does all that and then inserts a new island
 * section after the base object. Load has to run before spawnSky, which uses islandTexture.
 */
package flight.game;

import java.util.ArrayList;

import app.flight.R;
import app.flight.ui.Game;
import game.AimMarker;
import math.geometry.Vector3;
import nl.veltabex.gfx.android.core.ChildContainer;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.Texture;
import nl.veltabex.gfx.android.core.TextureCache;
import sprite.GroupOptions;
import sprite.SpriteGroup;
import app.scene.SkyAndFogScene;
import app.scene.TerrainSection;
import ground.GroundSite;

public class TimeOfDayScene extends SpriteGroup {
    public static TimeOfDayScene instance;
    public final ShaderProgram environment;
    public Texture islandTexture;
    /** The bomb aim marker; null until init. */
    public AimMarker aimMarker;

    public TimeOfDayScene(ShaderProgram environment, ShaderProgram currentProgram) {
        super(new GroupOptions() {
        });
        // The most recently constructed instance becomes the static one.
        instance = this;
        this.environment = environment;
    }

    @Override
    public void load(ProgramRegistry programs, TextureCache textures, MeshCache meshes) {
        super.load(programs, textures, meshes);
        islandTexture = textures.getOrCreateTexture(R.drawable.isa, "isa");
    }

    /**
     * Builds the sky scene, then the bomb aim marker in it, where a world reset leaves it in place.
     */
    @Override
    public void init() {
        super.init();
        // Game.world.scene must already be a SceneRenderer; the marker is built with its mesh
        // cache.
        aimMarker = new AimMarker(((SceneRenderer) Game.world.scene).meshCache, environment);
        skyScene.sceneObjects.children.add(aimMarker.node);
    }

    public void selectTimeOfDay(int whichSprite) {
        SceneRenderer scene = (SceneRenderer) Game.world.scene;
        SkyAndFogScene skyScene = this.skyScene;
        // Makes the world renderer use this group's sky scene, whose terrain sections are then
        // removed.
        scene.skyScene =skyScene;
        skyScene.removeTerrainSections();

        Texture[] sprites = this.skyTextures;
        // Indices that are too large clamp to the last texture; negative ones are not clamped and
        // make the array read throw. For example, with four textures, 7 becomes 3.
        if (whichSprite >= sprites.length) whichSprite = sprites.length - 1;
        skyScene.sky.texture = sprites[whichSprite];

        // Only the chosen sky texture stays resident; every other one is marked not resident.
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].setResident(whichSprite == i);
        }

        // Each case sets the same four shared ShaderProgram values; an index past 3 keeps whatever
        // the previous call left.
        switch (whichSprite) {
            case 0:
                ShaderProgram.tmpColor1.set(128, 128, 128, 255);
                ShaderProgram.tmpColor2.set(150, 128, 128, 255);
                ShaderProgram.defaultColor.set(172, 227, 254, 255);
                ShaderProgram.tmpVector.set(1, 2, 3);
                break;
            case 1:
                ShaderProgram.tmpColor1.set(64, 64, 64, 255);
                ShaderProgram.tmpColor2.set(128, 128, 128, 255);
                ShaderProgram.defaultColor.set(180, 197, 223, 255);
                ShaderProgram.tmpVector.set(3, 2, 1);
                break;
            case 2:
                ShaderProgram.tmpColor1.set(64, 64, 64, 255);
                ShaderProgram.tmpColor2.set(90, 90, 90, 255);
                ShaderProgram.defaultColor.set(62, 68, 79, 255);
                ShaderProgram.tmpVector.set(1, 2, 3);
                break;
            case 3:
                ShaderProgram.tmpColor1.set(64, 64, 50, 255);
                ShaderProgram.tmpColor2.set(150, 128, 108, 255);
                ShaderProgram.defaultColor.set(165, 68, 27, 255);
                ShaderProgram.tmpVector.set(4, 2, 1);
                break;
        }
        // The sun bounds are the same for every preset: a box from (10000, 10000, 20) to (10010,
        // 10000, 20).
        scene.sunBounds.min.east = 10000;
        scene.sunBounds.min.north = 10000;
        scene.sunBounds.min.up = 20;
        scene.sunBounds.max.east = 10010;
        scene.sunBounds.max.north = 10000;
        scene.sunBounds.max.up = 20;

        // spawnSky marks the island texture resident again right after this call.
        islandTexture.setResident(false);
    }

    /**
     * selectTimeOfDay removes terrain sections and marks the island texture not resident; both are
     * undone here by making it resident and adding a new island section.
     */
    public void spawnSky(int whichSprite) {
        selectTimeOfDay(whichSprite);
        islandTexture.setResident(true);
        Vector3 center = new Vector3(5000, 5000, 0);
        TerrainSection island = new TerrainSection(environment, islandTexture, center, 800, 1000);
        SkyAndFogScene skyScene = this.skyScene;

        // insert the island right after the base object
        ChildContainer sceneObjects = skyScene.sceneObjects;
        sceneObjects.ensureChildren();
        ArrayList children = sceneObjects.children;
        // If base is not in the list, indexOf gives -1 and the island is inserted at index 0.
        int indexOf = children == null ? -1 : children.indexOf(skyScene.base);
        // For example, base at index 2 puts the island at 3, ahead of later objects.
        children.add(indexOf + 1, island);
        // The section is the island: missions find it by its label, and both nations hold sites on it.
        island.label = "IT";
        GroundSite.registerSites(island);
    }
}

/*
 * Loads the textures, sprite sheets and mesh names for ships, planes and weapons, and keeps them
 * in static fields. When the tank flag is set it also loads tank, depot and house assets. Init
 * then creates the settings and the aircraft config. isSolidAt tells whether a world position lies
 * over solid ground: it finds the terrain section under the position in the sky scene and reads
 * the brightness of the matching thumbnail pixel. Because most of these fields are static, each
 * load or init replaces what other code reads through them.
 */
package flight.game;

import static assets.AssetLookup.lookup;

import app.flight.R;
import app.flight.ui.Game;
import color.PixelColor;
import game.mission.AircraftConfig;
import game.mission.SettingsLoader;
import math.geometry.Vector3;
import nl.veltabex.core.entity.PlaceholderEntity;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.ParticleSystem;
import nl.veltabex.gfx.android.core.ProgramRegistry;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Texture;
import nl.veltabex.gfx.android.core.TextureCache;
import scene.GameHost;
import app.scene.SkyAndFogScene;
import app.scene.TerrainSection;
import texture.TextureBuilder;

public class ShipResources implements GameHost {

    public static final PlaceholderEntity nationUsa = new PlaceholderEntity("U.S.", 0);
    public static final PlaceholderEntity nationJapan = new PlaceholderEntity("I.J.N.", 1);
    public static Texture usnShip;
    public static Texture ijnShip;
    public static long lastUpdateTime = -1L;

    public static SettingsLoader settings;
    public static AircraftConfig config;
    public static ParticleSystem expSprite;
    public static ParticleSystem ingSprite;
    public static Texture propTexture;

    public static Texture shermanTexture;
    public static Texture tankJpTexture;
    public static Texture depotTexture;
    /**
     * Chooses in load whether the tank, depot and house assets are set up.
     */
    public final boolean hasTanks;

    public ShipResources(boolean tanksEnabled) {
        this.hasTanks = tanksEnabled;
    }

    // Looks up the terrain thumbnail pixel under the position; dark pixels count as solid, no section counts as solid too.
    public static boolean isSolidAt(Vector3 pos) {
        // Game.world.scene has to be a SceneRenderer or this cast throws.
        SkyAndFogScene sky = ((SceneRenderer) Game.world.scene).skyScene;
        TerrainSection found = null;
        for (int i  = 0; i < sky.sceneObjects.getChildCount(); i++) {
            SceneNode2 child = sky.sceneObjects.getChild(i);
            if (child instanceof TerrainSection)
            {
                TerrainSection section = (TerrainSection) child;
                // The local offset is written into the section's own sectionOffset vector, so
                // every section tested has it overwritten, and the found section keeps the offset
                // that is read below.
                Vector3 posInSection = section.sectionOffset;
                posInSection.east = pos.east - section.origin.east;
                // Local north is measured from origin.north minus depth, so it runs from 0 to
                // depth; for example, origin north 1000, depth 800 and position north 500 give
                // 300.
                posInSection.north = pos.north - (section.origin.north - section.depth);
                // Edges count as inside, and the first section that contains the point is used.
                if (!(posInSection.east < 0 || posInSection.east > section.width ||
                    posInSection.north < 0 || posInSection.north > section.depth))
                {
                    found = section;
                }
                if (found != null) {
                    break;
                }
            }
        }

        PixelColor color = null;
        if (found != null) {
            TextureBuilder thumbnail = found.texture.thumbnail;
            // The width scales both axes; the result of the height call is not used.
            final int maxOffset = thumbnail.bitmap.getWidth();
            thumbnail.bitmap.getHeight();
            int x = (int) ((found.sectionOffset.east / found.width) * maxOffset);
            // Rows count downward while local north counts upward, hence one minus the fraction;
            // for example, width 1000, depth 800, a 64-pixel thumbnail and local (250, 200) give x
            // 16 and y 48.
            int y = (int) ((1.0f - found.sectionOffset.north / found.depth) * maxOffset);
            // Clamping keeps a point on the far edge, fraction 1, on the last pixel instead of
            // past the bitmap.
            x = x < 0 ? 0 : x >= maxOffset ? maxOffset - 1 : x;
            y = y < 0 ? 0 : y >= maxOffset ? maxOffset - 1 : y;
            long pixel = thumbnail.bitmap.getPixel(x, y);
            // The section's own PixelColor receives the decoded pixel, so no object is allocated
            // per query.
            color = found.sectionData;
            color.set(pixel);
        }
        // The cut is strict: brightness 126 counts as solid, 127 does not.
        if(color!=null)
        return color.brightness < 127;
        return true;
    }

    @Override
    public void load(ProgramRegistry programs, TextureCache textures, MeshCache meshes) {
        expSprite = textures.getOrCreateSheet(R.drawable.exp, "exp");
        ingSprite = textures.getOrCreateSheet(R.drawable.ing, "ing");
        propTexture = textures.getOrCreateTexture(R.drawable.prop, "prop");

        // Each ship texture is given ten asset ids, mip levels 0 to 9, looked up by file name; the
        // ground textures below get eight.
        ijnShip = textures.getOrCreateTexture(R.drawable.ship_ijn, "ijn");
        ijnShip.resourceIds = new int[]{
                lookup("ship_ijn_mip_0.pkm"), lookup("ship_ijn_mip_1.pkm"), lookup("ship_ijn_mip_2.pkm"), lookup("ship_ijn_mip_3.pkm"),
                lookup("ship_ijn_mip_4.pkm"), lookup("ship_ijn_mip_5.pkm"), lookup("ship_ijn_mip_6.pkm"), lookup("ship_ijn_mip_7.pkm"),
                lookup("ship_ijn_mip_8.pkm"), lookup("ship_ijn_mip_9.pkm") };

        usnShip = textures.getOrCreateTexture(R.drawable.usn, "usn");
        usnShip.resourceIds = new int[]{
                lookup("mutsuki_mip_0.pkm"), lookup("mutsuki_mip_1.pkm"), lookup("mutsuki_mip_2.pkm"), lookup("mutsuki_mip_3.pkm"),
                lookup("mutsuki_mip_4.pkm"), lookup("mutsuki_mip_5.pkm"), lookup("mutsuki_mip_6.pkm"), lookup("mutsuki_mip_7.pkm"),
                lookup("mutsuki_mip_8.pkm"), lookup("mutsuki_mip_9.pkm") };

        // These meshes are queued whatever hasTanks is; the ground meshes follow only when it is
        // set.
        meshes.queueName("raw/bwex_obj");
        meshes.queueName("raw/tanker_obj");
        meshes.queueName("raw/yamato_obj");
        meshes.queueName("raw/yamatogun_obj");
        meshes.queueName("raw/yamatogunbarrel_obj");

        meshes.queueName("raw/ncarol_obj");
        meshes.queueName("raw/ncarolgun_obj");
        meshes.queueName("raw/ncarolgunbarrel_obj");
        meshes.queueName("raw/gridley_obj");
        meshes.queueName("raw/mutsuki_obj");
        meshes.queueName("raw/mutsukigun_obj");
        meshes.queueName("raw/mutsukigunbarrel_obj");
        meshes.queueName("raw/shokaku_obj");
        meshes.queueName("raw/shokakulift_obj");
        meshes.queueName("raw/saratoga_obj");
        meshes.queueName("raw/saratogalift_obj");
        meshes.queueName("raw/ptboat_obj");
        meshes.queueName("raw/torpedo_obj");
        meshes.queueName("raw/aagun1_obj");
        meshes.queueName("raw/prop_obj");
        meshes.queueName("raw/corsair_gear_right_obj");
        meshes.queueName("raw/bomb_obj");
        meshes.queueName("raw/freighter_obj");
        meshes.queueName("raw/dome1_obj");
        meshes.queueName("raw/domehq_obj");
        meshes.queueName("raw/bombindicator_obj");
        meshes.queueName("raw/corsair_obj");
        meshes.queueName("raw/avanger_obj");
        meshes.queueName("raw/zero_ijn_obj");

        // Without tanks the three ground textures keep whatever an earlier load stored, or null.
        if (hasTanks) {
            shermanTexture = textures.getOrCreateTexture(R.drawable.tus, "tus");
            shermanTexture.resourceIds = new int[]{
                    lookup("shermantexture_mip_0.pkm"), lookup("shermantexture_mip_1.pkm"), lookup("shermantexture_mip_2.pkm"), lookup("shermantexture_mip_3.pkm"),
                    lookup("shermantexture_mip_4.pkm"), lookup("shermantexture_mip_5.pkm"), lookup("shermantexture_mip_6.pkm"), lookup("shermantexture_mip_7.pkm")};
            tankJpTexture = textures.getOrCreateTexture(R.drawable.tjp, "tjp");
            tankJpTexture.resourceIds = new int[]{
                    lookup("tankjptexture_mip_0.pkm"), lookup("tankjptexture_mip_1.pkm"), lookup("tankjptexture_mip_2.pkm"), lookup("tankjptexture_mip_3.pkm"),
                    lookup("tankjptexture_mip_4.pkm"), lookup("tankjptexture_mip_5.pkm"), lookup("tankjptexture_mip_6.pkm"), lookup("tankjptexture_mip_7.pkm")};
            depotTexture = textures.getOrCreateTexture(R.drawable.depot, "depot");
            depotTexture.resourceIds =  new int[]{
                    lookup("depottex_mip_0.pkm"), lookup("depottex_mip_1.pkm"), lookup("depottex_mip_2.pkm"), lookup("depottex_mip_3.pkm"),
                    lookup("depottex_mip_4.pkm"), lookup("depottex_mip_5.pkm"), lookup("depottex_mip_6.pkm"), lookup("depottex_mip_7.pkm")};
            meshes.queueName("raw/house1_obj");
            meshes.queueName("raw/tanknew_obj");
            meshes.queueName("raw/tankturret_obj");
            meshes.queueName("raw/tankaa_obj");
        }
    }

    @Override
    public void init() {
        // A new settings loader and aircraft config replace the static ones on every init.
        settings = new SettingsLoader();
        config = new AircraftConfig();

    }
}

/*
 * Builds and runs the in-flight cockpit overlay. It decodes every button image once, inflates one
 * of two cockpit layouts, and connects that layout's buttons and gauges to click handling and a
 * touch router. It then keeps the instruments and images in step with the plane seen by the active
 * camera. Each update call feeds gauge values, passes the throttle to a plane on the ground, and
 * after 125 ms of frame time posts InstrumentRefresher to the UI thread, which redraws the gauges
 * and swaps the mode and weapon images. onClick changes weapon, arming, camera lock, map, focus,
 * view and landing state while holding the world lock. setViewMode has to run before update or the
 * refresher, because it assigns the gauge and button fields they read.
 */
package app.gauge;

import ai.LandBehavior;
import ai.TetherShip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;

import camera.BaseCam;
import camera.CamHistory;
import camera.CockpitCam;

import app.flight.ui.Game;
import app.flight.ui.EntityWorld;

import java.util.ArrayList;

import math.geometry.Vector3;

import flight.game.MessageQueue;
import flight.game.SessionState;
import flight.game.ShipResources;

import game.mission.AircraftConfig;

import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.gfx.android.MultiTouchImageButton;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.AnimatedNode;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.pacf.MapSurfaceView;
import nl.veltabex.pacf.R;
import nl.veltabex.pacf.cockpit.Altimeter;
import nl.veltabex.pacf.cockpit.BearingIndicator;
import nl.veltabex.pacf.cockpit.Compass;
import nl.veltabex.pacf.cockpit.OilMeter;
import nl.veltabex.pacf.cockpit.ThrottleView;

import app.flight.GestureTracker;
import app.flight.TouchHandler;

import spawning.SpawnManager;

public class CockpitView implements View.OnClickListener
{
    /**
     * Container for the inflated cockpit layout; setViewMode empties it before each inflate, so
     * only one layout's views exist at a time.
     */
    public final ViewGroup topLayout;
    public final View3d view3d;
    /**
     * Rebuilt on every setViewMode, so targets registered with an earlier router do not carry over
     * to the new one.
     */
    public TouchHandler touchRouter;
    /**
     * Starts as EXTERNAL_VIEW; updateWeaponButton uses it to choose the Inside or Outside variant
     * of each image.
     */
    public ViewMode viewMode = ViewMode.EXTERNAL_VIEW;
    /**
     * This gauge and the button fields below are null until setViewMode looks them up in the
     * inflated layout.
     */
    public ThrottleView throttle;
    public OilMeter oilMeter;
    public Altimeter altimeter;
    public Compass compass;
    public BearingIndicator bearing;
    public MultiTouchImageButton landingButton;
    public MultiTouchImageButton modeButton;
    public MultiTouchImageButton weaponButton;
    public MultiTouchImageButton viewButton;
    public MultiTouchImageButton dialogButton;
    public MultiTouchImageButton targetButton;
    public MultiTouchImageButton mapButton;
    public MultiTouchImageButton lockButton;
    /**
     * Milliseconds left before the next refresh is posted. It starts at 0, so the first update
     * with a positive frameMillis drops it below zero and posts at once.
     */
    public int refreshCountdown;
    public final EntityWorld world = Game.world;
    public final MapSurfaceView map;
    /**
     * Last visibility handed to VisibilityRunnable. It starts at 0, which equals View.VISIBLE, so
     * nothing is posted until the computed visibility first differs from VISIBLE.
     */
    public volatile int shownVisibility;
    /**
     * Its node's position holds the half-screen size and its scale holds the full-screen size,
     * both in pixels; update sets dirty only when one of them changes.
     */
    public final AnimatedNode viewports;
    /**
     * Shared with the click handler. Its armed flag picks the mode image, decides what the landing
     * button does, and is forced on by update once the payload is gone.
     */
    public final SessionState controls = new SessionState(this);
    public final Bitmap modeTorpedoBitmap;
    public final Bitmap modeDefaultBitmap;
    public final Bitmap modeArmedBitmap;
    /**
     * Image last given to weaponButton; setting it to null makes the next updateWeaponButton push
     * an image again.
     */
    public Bitmap weaponBitmap = null;
    /**
     * Weapon images in Inside and Outside pairs, one pair for each bomb count from 1 to 4; bay0
     * covers an empty bay.
     */
    public final Bitmap bay1Inside;
    public final Bitmap bay1Outside;
    public final Bitmap bay2Inside;
    public final Bitmap bay2Outside;
    public final Bitmap bay3Inside;
    public final Bitmap bay3Outside;
    public final Bitmap bay4Inside;
    public final Bitmap bay4Outside;
    /**
     * Torpedo images: armed when the target is in range, safe when it is not, and none when the
     * plane has no tether.
     */
    public final Bitmap torpedoArmedInside;
    public final Bitmap torpedoArmedOutside;
    public final Bitmap torpedoSafeInside;
    public final Bitmap torpedoSafeOutside;
    public final Bitmap noTorpedoInside;
    public final Bitmap noTorpedoOutside;
    public final Bitmap bay0Inside;
    public final Bitmap bay0Outside;
    public final InstrumentRefresher refresher = new InstrumentRefresher();
    /**
     * Mode image last set on modeButton, compared by reference in the refresher.
     */
    public Bitmap modeBitmap = null;

    /**
     * Decodes each image once from the app resources. The reference comparisons in
     * updateWeaponButton and the refresher work only because these final fields keep the same
     * objects.
     */
    public CockpitView(MapSurfaceView map, View3d view3d, ViewGroup topLayout, AnimatedNode viewports)
    {
        this.view3d = view3d;
        this.topLayout = topLayout;
        this.map = map;
        this.viewports = viewports;
        modeTorpedoBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.cockpit_mode_torpedo);
        modeDefaultBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.cockpit_mode_default);
        modeArmedBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.cockpit_mode_armed);
        bay1Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay1_inside);
        bay1Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay1_outside);
        bay2Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay2_inside);
        bay2Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay2_outside);
        bay3Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay3_inside);
        bay3Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay3_outside);
        bay4Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay4_inside);
        bay4Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay4_outside);
        torpedoArmedInside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.torpedo_armed_inside);
        torpedoArmedOutside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.torpedo_armed_outside);
        torpedoSafeInside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.torpedo_safe_inside);
        torpedoSafeOutside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.torpedo_safe_outside);
        noTorpedoInside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.torpedo_none_inside);
        noTorpedoOutside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.torpedo_none_outside);
        bay0Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay0_inside);
        bay0Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), R.drawable.bay0_outside);
    }

    public enum ViewMode
    {
        /**
         * View from inside the cockpit
         */
        INSIDE_VIEW,
        /**
         * Uses the cockpit_outside layout and the Outside variant of each weapon image.
         */
        EXTERNAL_VIEW
    }

    /**
     * Picks the weapon button image from the current payload, bay state and view mode.
     */
    public static void updateWeaponButton(CockpitView cv)
    {
        // Decides between the Inside and Outside variant of whichever image is chosen below.
        final boolean inside = cv.viewMode == ViewMode.INSIDE_VIEW;
        Bitmap bitmap = null;

        if (ShipResources.config.weapon == AircraftConfig.WeaponType.BOMB)
        {
            // Stays 0 when there is no camera, no entity, or the entity is not a TetherShip, so
            // the empty bay image appears.
            int state = 0;
            BaseCam camera = Game.world.activeCam;
            GameEntity play = camera == null ? null : camera.getEntity();
            TetherShip plane = play != null && play instanceof TetherShip ? (TetherShip) play : null;
            if (plane != null)
                state = plane.bombsLeft;
            // For example, bombsLeft 3 selects bay3Inside or bay3Outside. A negative count or one
            // above 4 matches no branch.
            if (state == 0)
                bitmap = inside ? cv.bay0Inside : cv.bay0Outside;
            else
            if (state == 4)
                bitmap = inside ? cv.bay4Inside : cv.bay4Outside;
            else
            if (state == 3)
                bitmap = inside ? cv.bay3Inside : cv.bay3Outside;
            else
            if (state == 2)
                bitmap = inside ? cv.bay2Inside : cv.bay2Outside;
            else
            if (state == 1)
                bitmap = inside ? cv.bay1Inside : cv.bay1Outside;
        }
        else
        {
            // This branch handles every weapon type other than BOMB.
            BaseCam camera = Game.world.activeCam;
            GameEntity play = camera == null ? null : camera.getEntity();
            TetherShip plane = play != null && play instanceof TetherShip ? (TetherShip) play : null;
            // A plane without a tether gets the no-torpedo image; with a tether, the range check
            // picks between armed and safe.
            if (plane != null && plane.hasTether())
            {
                // Reads the active camera again; while nothing changes it between reads, this is
                // the same plane as above.
                BaseCam armedCam = Game.world.activeCam;
                GameEntity armedEntity = armedCam == null ? null : armedCam.getEntity();
                TetherShip armed = armedEntity != null && armedEntity instanceof TetherShip ? (TetherShip) armedEntity : null;
                if (armed != null && armed.isTargetInRange())
                    bitmap = inside ? cv.torpedoArmedInside : cv.torpedoArmedOutside;
                else
                    bitmap = inside ? cv.torpedoSafeInside : cv.torpedoSafeOutside;
            }
            else
                bitmap = inside ? cv.noTorpedoInside : cv.noTorpedoOutside;
        }

        // Bitmaps are compared by reference, which works because each image is decoded once into a
        // final field. A state outside 0 to 4 leaves bitmap null, which clears the cache but keeps
        // the button's current image.
        if (bitmap != cv.weaponBitmap)
        {
            cv.weaponBitmap = bitmap;
            if (bitmap != null)
                cv.weaponButton.setImageBitmap(bitmap);
        }
    }

    public final void setViewMode(ViewMode mode)
    {
        // Both image caches are cleared so the refresher pushes the current images onto the
        // freshly inflated buttons.
        weaponBitmap = null;
        modeBitmap = null;

        int id;

        // viewMode is written only in the external branch; onClick assigns viewMode itself before
        // it calls this method.
        if (mode == ViewMode.INSIDE_VIEW)
            id = R.layout.cockpit_inside;
        else
        {
            viewMode = mode;
            id = R.layout.cockpit_outside;
        }

        // The new router is attached to the view two levels above view3d, with the 3D view
        // registered as its first target.
        touchRouter = new TouchHandler(AppContext.context, (View) view3d.getParent().getParent());
        touchRouter.addTarget(view3d);
        // The old layout is removed first so that the id lookups below on the activity resolve to
        // the new layout's views.
        topLayout.removeAllViews();
        LayoutInflater inflator = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(id, topLayout, true);

        // Queued messages are dropped whenever the layout is switched.
        MessageQueue.instance.clear();

        // Both layouts have to define every id used here; a missing view makes findViewById return
        // null, and this call then throws.
        AppContext.context.findViewById(R.id.button_dialog).setOnClickListener(this);
        AppContext.context.findViewById(R.id.button_target).setOnClickListener(this);
        AppContext.context.findViewById(R.id.button_map).setOnClickListener(this);
        AppContext.context.findViewById(R.id.button_mode).setOnClickListener(this);
        AppContext.context.findViewById(R.id.button_landing).setOnClickListener(this);
        AppContext.context.findViewById(R.id.button_lock).setOnClickListener(this);
        AppContext.context.findViewById(R.id.button_view).setOnClickListener(this);

        landingButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_landing);
        modeButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_mode);
        weaponButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_weapon);
        viewButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_view);
        // The weapon button gets its listener only here, after the cast, unlike the other six
        // buttons above.
        weaponButton.setOnClickListener(this);

        dialogButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_dialog);
        targetButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_target);
        mapButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_map);
        lockButton = (MultiTouchImageButton) AppContext.context.findViewById(R.id.button_lock);

        // These gauges are only redrawn with the angles that update assigns. Only bearing and
        // throttle among the instruments are touch targets below.
        altimeter = (Altimeter) AppContext.context.findViewById(R.id.gauge_altimeter);
        oilMeter = (OilMeter) AppContext.context.findViewById(R.id.gauge_oil);
        compass = (Compass) AppContext.context.findViewById(R.id.gauge_compass);
        bearing = (BearingIndicator) AppContext.context.findViewById(R.id.bearing_indicator);

        throttle = (ThrottleView) AppContext.context.findViewById(R.id.throttle);

        // Every control that takes touches is registered with the new router, including the
        // buttons that also have click listeners.
        touchRouter.addTarget(bearing);
        touchRouter.addTarget(throttle);
        touchRouter.addTarget(landingButton);
        touchRouter.addTarget(modeButton);
        touchRouter.addTarget(weaponButton);
        touchRouter.addTarget(viewButton);
        touchRouter.addTarget(dialogButton);
        touchRouter.addTarget(targetButton);
        touchRouter.addTarget(mapButton);
        touchRouter.addTarget(lockButton);

        // Runs synchronously on the calling thread, so the new buttons get their mode and weapon
        // images before update runs.
        refresher.run();

        // update then refreshes the viewport sizes and gauge values and posts visibility if it
        // changed.
        update();
    }

    /**
     * Redraws the gauges and swaps images on the UI thread. update posts it only while ready is
     * true, and this keeps at most one run queued.
     */
    public class InstrumentRefresher implements Runnable
    {
        /**
         * update clears this under lock when it posts the refresher; run sets it back to true when
         * it finishes.
         */
        public boolean ready = true;
        /**
         * Guards ready between update and run, which can be on different threads.
         */
        public final Object lock = new Object();

        @Override
        public final void run()
        {
            synchronized (lock)
            {
                try
                {
                    // invalidate schedules a redraw that uses the angles update last set on each
                    // gauge.
                    CockpitView.this.altimeter.invalidate();
                    CockpitView.this.oilMeter.invalidate();
                    CockpitView.this.compass.invalidate();
                    CockpitView.this.bearing.invalidate();
                    // armed takes priority; otherwise a tethered plane shows the torpedo mode
                    // image, and anything else shows the default.
                    Bitmap bm = CockpitView.this.modeArmedBitmap;

                    if (!CockpitView.this.controls.armed)
                    {
                        BaseCam camera = Game.world.activeCam;
                        GameEntity play = camera == null ? null : camera.getEntity();
                        final TetherShip plane = play != null && play instanceof TetherShip ? (TetherShip) play : null;
                        if (plane != null && plane.hasTether())
                            bm = CockpitView.this.modeTorpedoBitmap;
                        else
                            bm = CockpitView.this.modeDefaultBitmap;
                    }
                    // Compared by reference so setImageBitmap is called only when the chosen image
                    // changes.
                    if (bm != CockpitView.this.modeBitmap)
                    {
                        CockpitView.this.modeBitmap = bm;
                        CockpitView.this.modeButton.setImageBitmap(bm);
                    }
                    CockpitView.updateWeaponButton(CockpitView.this);
                } catch (Exception e)
                {
                }
                // Reached even when a step above threw, because the empty catch swallows the
                // exception, so a failed refresh never leaves ready false.
                ready = true;
            }
        }
    }

    public final void update()
    {
        // The active camera is read several times in this method; each read sees whatever
        // Game.world.activeCam holds at that moment.
        BaseCam camera = Game.world.activeCam;
        GameEntity play = camera == null ? null : camera.getEntity();
        final BaseCam activeCam = Game.world.activeCam;

        // Half-size viewport, in percent of the screen
        final float GW = SceneRenderer.screenWidth / 100.0F * 50.0F;
        // On a 1920 by 1080 screen this gives GW 960 and GH 540.
        final float GH = SceneRenderer.screenHeight / 100.0F * 50.0F;
        // The half size goes into the node's position; the dirty flag is raised only when a value
        // really changes.
        Vector3 half = viewports.node.position;
        if (half.east != GW || half.north != GH)
        {
            half.set(GW, GH, 0.0F);
            viewports.dirty = true;
        }

        // Full-size viewport
        final float FW = SceneRenderer.screenWidth / 100.0F * 100.0F;
        // On a 1920 by 1080 screen FW is 1920 and FH is 1080, the same as the screen size.
        final float FH = SceneRenderer.screenHeight / 100.0F * 100.0F;
        Vector3 full = viewports.node.scale;
        if (full.east != FW || full.north != FH)
        {
            full.set(FW, FH, 0.0F);
            viewports.dirty = true;
        }

        // twinView needs a CockpitCam, and showCockpit needs a living plane. Both also need the
        // plane to be the focus entity, and both stay false for any other entity or a missing
        // camera.
        boolean twinView = false;
        boolean showCockpit = false;
        if (play != null && activeCam != null && play instanceof TetherShip)
        {
            TetherShip craft = (TetherShip) play;
            showCockpit = !craft.isDead();
            twinView = activeCam instanceof CockpitCam;
            if (Game.world.focusEntity != craft)
            {
                showCockpit = false;
                twinView = false;
            }
        }

        int visibility = View.VISIBLE;
        if (!showCockpit)
            visibility = View.INVISIBLE;

        // The viewports are shown only for a cockpit camera on the focused plane.
        viewports.setVisible(twinView);

        BaseCam currentCam = Game.world.activeCam;
        GameEntity current = currentCam == null ? null : currentCam.getEntity();
        if (current != null && current instanceof TetherShip)
        {
            final TetherShip craft = (TetherShip) current;
            // Height is divided by 10, so a plane at up 1500 puts the altimeter at 150. The oil
            // gauge takes the raw speed and the compass the rotation's up component.
            altimeter.angle = craft.getPosition().up / 10f;
            oilMeter.angle = craft.getSpeed();
            compass.angle = craft.getRotation().up;

            BaseCam bayCam = Game.world.activeCam;
            GameEntity bayEntity = bayCam == null ? null : bayCam.getEntity();
            TetherShip bay = bayEntity != null && bayEntity instanceof TetherShip ? (TetherShip) bayEntity : null;
            // With no bombs left, or no plane at all, and no tether either, armed is forced on; a
            // plane that still holds a tether leaves armed as it is.
            if ((bay == null ? 0 : bay.bombsLeft) == 0)
            {
                BaseCam torpedoCam = Game.world.activeCam;
                GameEntity torpedoEntity = torpedoCam == null ? null : torpedoCam.getEntity();
                TetherShip torpedo = torpedoEntity != null && torpedoEntity instanceof TetherShip ? (TetherShip) torpedoEntity : null;
                if (torpedo == null || !torpedo.hasTether())
                    controls.armed = true;
            }

            // The throttle setting is passed to the plane only while it is on the ground or not
            // airborne, and only for the focused plane.
            if ((craft.grounded || !craft.airborne) && craft == world.focusEntity)
            {
                craft.throttle.setTarget(ThrottleView.throttleAngle);
                // Throttled up past the speed the carrier launches its own planes at, the plane
                // on deck may take off.
                craft.parked = ThrottleView.throttleAngle > craft.getHitRadius();
            }

            // With frameMillis 0 the countdown never falls, so no refresh is posted.
            if (refreshCountdown >= 0)
            {
                refreshCountdown -= Game.world.frameMillis;
            }

            if (refreshCountdown < 0)
            {
                // The lock keeps this check and reset from overlapping with run setting ready back
                // to true.
                synchronized (refresher.lock)
                {
                    if (refresher.ready)
                    {
                        // Refresh interval in milliseconds. With a frameMillis of 16 the
                        // countdown goes 125, 109, 93, ..., 13, -3, so the next refresh comes
                        // after 8 frames.
                        refreshCountdown = 125;
                        refresher.ready = false;
                        // While a refresh is still pending, ready stays false and the countdown
                        // stays negative, so each call checks again until run has finished.
                        AppContext.context.runOnUiThread(refresher);
                    }
                }
            }
        }

        // The visibility runnable is posted only when the computed value differs from the last one
        // handed over.
        if (shownVisibility == visibility)
            return;
        shownVisibility = visibility;

        AppContext.context.runOnUiThread(new VisibilityRunnable(this));
    }

    @Override
    public final void onClick(View v)
    {
        Game.world.lock.lock();
        try
        {
            int id = v.getId();
            if (id == R.id.button_mode)
                controls.armed ^= true;
            else
            {
                // The other branches reach the world and this view through controls rather than
                // through fields of this class.
                EntityWorld gameWorld = controls.world;
                if (id == R.id.button_weapon)
                {
                    AircraftConfig settings = ShipResources.config;
                    // A locked weapon only shows a message naming the current weapon type; nothing
                    // changes.
                    if (settings.weaponLocked)
                    {
                        if (settings.weapon == AircraftConfig.WeaponType.BOMB)
                            MessageQueue.instance.showMessageRes(null, R.string.weapon_locked_bombs, -1, 2);
                        else
                            MessageQueue.instance.showMessageRes(null, R.string.weapon_locked_torpedo, -1, 2);
                    }
                    else
                    {
                        TetherShip plane = null;
                        GameEntity focus = gameWorld.focusEntity;
                        if (focus instanceof TetherShip)
                            plane = (TetherShip) focus;
                        if (plane != null)
                        {
                            boolean isGrounded = plane.grounded;
                            // A swap is allowed on the ground, or in the air once the bombs are
                            // spent and no tether is attached. In the air only the configured
                            // weapon changes; on the ground the bombs are unloaded and the new
                            // payload is fitted.
                            if (isGrounded || plane.bombsLeft <= 0 && !plane.hasTether())
                            {
                                if (isGrounded)
                                    plane.unloadBombs();
                                if (ShipResources.config.weapon == AircraftConfig.WeaponType.BOMB)
                                {
                                    ShipResources.config.weapon = AircraftConfig.WeaponType.TORPEDO;
                                    if (isGrounded)
                                        plane.attachTether();
                                }
                                else
                                {
                                    ShipResources.config.weapon = AircraftConfig.WeaponType.BOMB;
                                    if (isGrounded)
                                        plane.loadBombs();
                                }
                            }
                        }
                    }
                }
                else
                if (id == R.id.button_lock)
                {
                    // Flips the director's manualControl flag on each tap.
                    CamHistory cameraLock = gameWorld.director;
                    cameraLock.manualControl = !cameraLock.manualControl;
                }
                else
                {
                    CockpitView cockpit = controls.cockpit;
                    if (id == R.id.button_map)
                    {
                        MapSurfaceView mapView = cockpit.map;
                        // isShown is read after setVisibility, so the check below sees the new
                        // state.
                        mapView.setVisibility(mapView.isShown() ? View.GONE : View.VISIBLE);
                        if (!mapView.isShown())
                        {
                            ArrayList trackers = cockpit.touchRouter.trackers;
                            // Only the first tracker for the map is removed; the break avoids
                            // indexing past the list's new, shorter size.
                            for (int i = 0, count = trackers.size(); i < count; i++)
                            {
                                GestureTracker tracker = (GestureTracker) trackers.get(i);
                                if (tracker.target == mapView)
                                {
                                    trackers.remove(tracker);
                                    break;
                                }
                            }
                        }
                        else
                            cockpit.touchRouter.trackers.add(0, new GestureTracker(mapView));
                    }
                    else
                    if (id == R.id.button_target)
                    {
                        GameEntity target = cockpit.map.selectedEntity;
                        // Tapping with the focused entity selected clears the focus. Otherwise the
                        // selection becomes the focus, and a null selection clears it too.
                        if (target != gameWorld.focusEntity)
                            gameWorld.setFocus(target);
                        else
                            gameWorld.setFocus(null);
                    }
                    else if (id == R.id.button_view)
                    {
                        if (cockpit.viewMode == ViewMode.EXTERNAL_VIEW)
                            cockpit.viewMode = ViewMode.INSIDE_VIEW;
                        else
                            cockpit.viewMode = ViewMode.EXTERNAL_VIEW;
                        // Rebuilds the whole layout, so the button v that was clicked belongs to
                        // the layout that has just been removed.
                        cockpit.setViewMode(cockpit.viewMode);
                    }
                    else if (id == R.id.button_dialog)
                    {
                        // Opens the pause dialog once this click has let go of the world lock.
                        final android.app.Activity activity = AppContext.context;
                        if (activity != null)
                        {
                            v.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    activity.onBackPressed();
                                }
                            });
                        }
                    }
                    else if (id == R.id.button_landing)
                    {
                        // Nothing happens unless the focused entity is a TetherShip.
                        if (gameWorld.focusEntity != null && gameWorld.focusEntity instanceof TetherShip)
                        {
                            final TetherShip craft = (TetherShip) gameWorld.focusEntity;
                            final SpawnManager lockTarget = craft.lockTarget;
                            // Landing is only possible on the ground or when the plane has a carrier
                            // to land on.
                            if (craft.grounded || (lockTarget != null && lockTarget.target != null))
                            {
                                // When armed, this starts or takes over a landing run; when not
                                // armed, it cancels a run that is active.
                                if (controls.armed)
                                {
                                    // The carrier's landing run is started only once, so repeated
                                    // taps do not restart it.
                                    if (!(craft.actions.active() instanceof LandBehavior) && !craft.grounded && lockTarget != null)
                                        craft.actions.insert(new LandBehavior(world, craft));
                                    // The landing run is the plane's own action: it runs once the
                                    // player lets go of the plane.
                                    if (craft.actions.active() instanceof LandBehavior)
                                        craft.setPlayerControlled(false);
                                } else if (craft.actions.active() instanceof LandBehavior)
                                {
                                    // Disarming during a landing run moves the action list past it
                                    // and hands control back to the player.
                                    craft.actions.next();
                                    craft.setPlayerControlled(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            // The lock is released on every path, including the early exits of the branches above.
            Game.world.lock.unlock();
        }
    }
}

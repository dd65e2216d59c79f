package app.gauge;

import ai.LandBehavior;
import ai.TetherShip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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
import nl.veltabex.pacf.cockpit.Altimeter;
import nl.veltabex.pacf.cockpit.BearingIndicator;
import nl.veltabex.pacf.cockpit.Compass;
import nl.veltabex.pacf.cockpit.OilMeter;
import nl.veltabex.pacf.cockpit.ThrottleView;

import app.flight.GestureTracker;
import app.flight.TouchHandler;

import spawning.SpawnManager;

/**
 * Cockpit overlay: builds the control layout for the current view mode, handles its clicks and
 * keeps the instruments and button images current.
 */
public class CockpitView implements View.OnClickListener
{
    public final ViewGroup topLayout;
    public final View3d view3d;
    public TouchHandler touchRouter;
    public ViewMode viewMode = ViewMode.EXTERNAL_VIEW;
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
    public int refreshCountdown;
    public final EntityWorld world = Game.world;
    public final MapSurfaceView map;
    public volatile int shownVisibility;
    public final AnimatedNode viewports;
    public final SessionState controls = new SessionState(this);
    public final Bitmap modeTorpedoBitmap;
    public final Bitmap modeDefaultBitmap;
    public final Bitmap modeArmedBitmap;
    public Bitmap weaponBitmap = null;
    public final Bitmap bay1Inside;
    public final Bitmap bay1Outside;
    public final Bitmap bay2Inside;
    public final Bitmap bay2Outside;
    public final Bitmap bay3Inside;
    public final Bitmap bay3Outside;
    public final Bitmap bay4Inside;
    public final Bitmap bay4Outside;
    public final Bitmap torpedoArmedInside;
    public final Bitmap torpedoArmedOutside;
    public final Bitmap torpedoSafeInside;
    public final Bitmap torpedoSafeOutside;
    public final Bitmap noTorpedoInside;
    public final Bitmap noTorpedoOutside;
    public final Bitmap bay0Inside;
    public final Bitmap bay0Outside;
    public final InstrumentRefresher refresher = new InstrumentRefresher();
    public Bitmap modeBitmap = null;

    /**
     * Every button image is decoded once here, so the rest of the class can compare bitmaps by
     * reference.
     */
    public CockpitView(MapSurfaceView gl, View3d view, ViewGroup topLayout, AnimatedNode view2)
    {
        view3d = view;
        this.topLayout = topLayout;
        map = gl;
        viewports = view2;
        modeTorpedoBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131230862);
        modeDefaultBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131230855);
        modeArmedBitmap = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131230860);
        bay1Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231029);
        bay1Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231021);
        bay2Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231030);
        bay2Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231022);
        bay3Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231031);
        bay3Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231023);
        bay4Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231032);
        bay4Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231024);
        torpedoArmedInside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231037);
        torpedoArmedOutside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231028);
        torpedoSafeInside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231036);
        torpedoSafeOutside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231027);
        noTorpedoInside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231035);
        noTorpedoOutside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231026);
        bay0Inside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231034);
        bay0Outside = BitmapFactory.decodeResource(AppContext.context.getResources(), 2131231025);
    }

    public enum ViewMode
    {
        /**
         * View from inside the cockpit
         */
        INSIDE_VIEW,
        EXTERNAL_VIEW
    }

    /**
     * Picks the weapon button image from the current payload, bay state and view mode.
     */
    public static void updateWeaponButton(CockpitView cv)
    {
        // Inside view selects the Inside variant of each image, and any other mode selects the
        // Outside one.
        final boolean up = cv.viewMode == ViewMode.INSIDE_VIEW;
        Bitmap bm = null;

        if (ShipResources.soundManager.weapon == AircraftConfig.WeaponType.BOMB)
        {
            int state = 0;
            BaseCam camera = Game.world.activeCell;
            GameEntity play = camera == null ? null : camera.getEntity();
            TetherShip f = play != null && play instanceof TetherShip ? (TetherShip) play : null;
            if (f != null)
                state = f.bombsLeft;
            if (state == 0)
                bm = up ? cv.bay0Inside : cv.bay0Outside;
            else
            if (state == 4)
                bm = up ? cv.bay4Inside : cv.bay4Outside;
            else
            if (state == 3)
                bm = up ? cv.bay3Inside : cv.bay3Outside;
            else
            if (state == 2)
                bm = up ? cv.bay2Inside : cv.bay2Outside;
            else
            if (state == 1)
                bm = up ? cv.bay1Inside : cv.bay1Outside;
        }
        else
        {
            BaseCam camera = Game.world.activeCell;
            GameEntity play = camera == null ? null : camera.getEntity();
            TetherShip vc = play != null && play instanceof TetherShip ? (TetherShip) play : null;
            if (vc != null && vc.hasTether())
            {
                BaseCam camera2 = Game.world.activeCell;
                GameEntity play2 = camera2 == null ? null : camera2.getEntity();
                TetherShip armed = play2 != null && play2 instanceof TetherShip ? (TetherShip) play2 : null;
                if (armed != null && armed.isTargetInRange())
                    bm = up ? cv.torpedoArmedInside : cv.torpedoArmedOutside;
                else
                    bm = up ? cv.torpedoSafeInside : cv.torpedoSafeOutside;
            }
            else
                bm = up ? cv.noTorpedoInside : cv.noTorpedoOutside;
        }

        // Bitmaps are compared by reference, which works because each image is decoded once into a
        // final field. A state outside 0 to 4 leaves bm null, which clears the cache but keeps the
        // button's current image.
        if (bm != cv.weaponBitmap)
        {
            cv.weaponBitmap = bm;
            if (bm != null)
                cv.weaponButton.setImageBitmap(bm);
        }
    }

    public final void setViewMode(ViewMode vm)
    {
        // The layout is about to be rebuilt with new buttons. Clearing the cached bitmaps makes
        // the next refresh set an image on each new button even if the chosen bitmap is unchanged.
        weaponBitmap = null;
        modeBitmap = null;

        int id;

        if (vm == ViewMode.INSIDE_VIEW)
            id = 2131492896;
        else
        {
            viewMode = vm;
            id = 2131492916;
        }

        // A new router is needed because the old targets belong to views removed below. The 3D
        // view is registered first, before any overlay controls.
        touchRouter = new TouchHandler(AppContext.context, (View) view3d.getParent().getParent());
        touchRouter.addTarget(view3d);
        topLayout.removeAllViews();
        LayoutInflater inflator = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflator.inflate(id, topLayout, true);

        MessageQueue.instance.clear();

        ((ImageButton) AppContext.context.findViewById(2131296279)).setOnClickListener(this);
        ((ImageButton) AppContext.context.findViewById(2131296266)).setOnClickListener(this);
        ((ImageButton) AppContext.context.findViewById(2131296270)).setOnClickListener(this);
        ((ImageButton) AppContext.context.findViewById(2131296281)).setOnClickListener(this);
        ((ImageButton) AppContext.context.findViewById(2131296275)).setOnClickListener(this);
        ((ImageButton) AppContext.context.findViewById(2131296268)).setOnClickListener(this);
        ((ImageButton) AppContext.context.findViewById(2131296280)).setOnClickListener(this);

        landingButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296275);
        modeButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296281);
        weaponButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296282);
        viewButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296280);
        // The weapon button is not in the listener list above, so it gets its listener here.
        weaponButton.setOnClickListener(this);

        dialogButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296279);
        targetButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296266);
        mapButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296270);
        lockButton = (MultiTouchImageButton) AppContext.context.findViewById(2131296268);

        altimeter = (Altimeter) AppContext.context.findViewById(2131296757);
        oilMeter = (OilMeter) AppContext.context.findViewById(2131296759);
        compass = (Compass) AppContext.context.findViewById(2131296758);
        bearing = (BearingIndicator) AppContext.context.findViewById(2131296260);

        throttle = (ThrottleView) AppContext.context.findViewById(2131296760);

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

        // Runs the refresher directly so the freshly inflated buttons get their images without
        // waiting for the countdown in update.
        refresher.run();

        update();
    }

    /**
     * Runs on the UI thread. The ready flag, guarded by lock, lets update post at most one pending
     * refresh at a time.
     */
    public class InstrumentRefresher implements Runnable
    {
        public boolean ready = true;
        public final Object lock = new Object();

        @Override
        public final void run()
        {
            synchronized (lock)
            {
                // Exceptions are swallowed so that ready is always set back to true; if it stayed
                // false, update would never post the refresher again and the instruments would
                // stop redrawing.
                try
                {
                    CockpitView.this.altimeter.invalidate();
                    CockpitView.this.oilMeter.invalidate();
                    CockpitView.this.compass.invalidate();
                    CockpitView.this.bearing.invalidate();
                    // Armed shows the armed image. Otherwise the image shows whether the camera's
                    // aircraft carries a torpedo.
                    Bitmap bm = CockpitView.this.modeArmedBitmap;

                    if (!CockpitView.this.controls.armed)
                    {
                        BaseCam camera = Game.world.activeCell;
                        GameEntity play = camera == null ? null : camera.getEntity();
                        final TetherShip f = play != null && play instanceof TetherShip ? (TetherShip) play : null;
                        if (f != null && f.hasTether())
                            bm = CockpitView.this.modeTorpedoBitmap;
                        else
                            bm = CockpitView.this.modeDefaultBitmap;
                    }
                    if (bm != CockpitView.this.modeBitmap)
                    {
                        CockpitView.this.modeBitmap = bm;
                        CockpitView.this.modeButton.setImageBitmap(bm);
                    }
                    CockpitView.updateWeaponButton(CockpitView.this);
                } catch (Exception e)
                {
                }
                ready = true;
            }
        }
    }

    /**
     * Per-frame work: viewport sizes, split screen, instrument values, throttle, the refresh
     * schedule and overlay visibility.
     */
    public final void update()
    {
        BaseCam camera = Game.world.activeCell;
        GameEntity play = camera == null ? null : camera.getEntity();
        final BaseCam view = Game.world.activeCell;

        // Half-size viewport, in percent of the screen
        final float GW = SceneRenderer.screenWidth / 100.0F * 50.0F;
        // Example: a 1080 by 720 screen gives a half viewport of 540 by 360.
        final float GH = SceneRenderer.screenHeight / 100.0F * 50.0F;
        Vector3 half = viewports.node.position;
        // Exact float comparison. The viewports are marked dirty only when the screen size
        // changed, not on every call.
        if (half.east != GW || half.north != GH)
        {
            half.set(GW, GH, 0.0F);
            viewports.dirty = true;
        }

        // Full-size viewport
        final float FW = SceneRenderer.screenWidth / 100.0F * 100.0F;
        final float FH = SceneRenderer.screenHeight / 100.0F * 100.0F;
        Vector3 full = viewports.node.scale;
        if (full.east != FW || full.north != FH)
        {
            full.set(FW, FH, 0.0F);
            viewports.dirty = true;
        }

        boolean twinView = false;
        boolean showCockpit = false;
        if (play != null && view != null && play instanceof TetherShip)
        {
            TetherShip craft = (TetherShip) play;
            showCockpit = !craft.isDead();
            twinView = view instanceof CockpitCam;
            // The cockpit overlay and split screen apply only while the camera's craft is also the
            // world focus.
            if (Game.world.focusEntity != craft)
            {
                showCockpit = false;
                twinView = false;
            }
        }

        int visibility = View.VISIBLE;
        if (!showCockpit)
            visibility = View.INVISIBLE;

        viewports.setVisible(twinView);

        BaseCam camera2 = Game.world.activeCell;
        GameEntity current = camera2 == null ? null : camera2.getEntity();
        if (current != null && current instanceof TetherShip)
        {
            final TetherShip vc = (TetherShip) current;
            // Altitude is divided by 10 before display, so an altitude of 1500 shows as 150.
            altimeter.angle = vc.getPosition().up / 10f;
            oilMeter.angle = vc.getSpeed();
            compass.angle = vc.getRotation().up;

            BaseCam camera3 = Game.world.activeCell;
            GameEntity bayEntity = camera3 == null ? null : camera3.getEntity();
            TetherShip bay = bayEntity != null && bayEntity instanceof TetherShip ? (TetherShip) bayEntity : null;
            // With an empty bay and no torpedo, controls.armed is forced on.
            if ((bay == null ? 0 : bay.bombsLeft) == 0)
            {
                BaseCam camera4 = Game.world.activeCell;
                GameEntity torpedoEntity = camera4 == null ? null : camera4.getEntity();
                TetherShip torpedo = torpedoEntity != null && torpedoEntity instanceof TetherShip ? (TetherShip) torpedoEntity : null;
                if (torpedo == null || !torpedo.hasTether())
                    controls.armed = true;
            }

            // The throttle slider drives the engine only for the focused craft, and only while it
            // is on the ground or not flying.
            if ((vc.grounded || !vc.airborne) && vc == world.focusEntity)
            {
                vc.throttle.setTarget(ThrottleView.throttleAngle);
                // Throttled up past the speed the carrier launches its own planes at, the plane
                // on deck may take off.
                vc.parked = ThrottleView.throttleAngle > vc.getHitRadius();
            }

            if (refreshCountdown >= 0)
            {
                refreshCountdown -= Game.world.targetFps;
            }

            // The countdown stays negative while a refresh is still pending, so every later frame
            // retries until the refresher is ready again.
            if (refreshCountdown < 0)
            {
                synchronized (refresher.lock)
                {
                    if (refresher.ready)
                    {
                        // Refresh interval in frameTime units. With a frameTime of 16 the
                        // countdown goes 125, 109, 93, ..., 13, -3, so the next refresh comes
                        // after 8 frames.
                        refreshCountdown = 125;
                        refresher.ready = false;
                        AppContext.context.runOnUiThread(refresher);
                    }
                }
            }
        }

        // The visibility change is posted to the UI thread only when it differs from the last one
        // posted. shownVisibility is volatile so its value is visible across threads.
        if (shownVisibility == visibility)
            return;
        shownVisibility = visibility;

        AppContext.context.runOnUiThread(new VisibilityRunnable(this));
    }

    @Override
    public final void onClick(View v)
    {
        // Holds the world lock while the click changes world, focus and aircraft state from the UI
        // thread.
        Game.world.lock.lock();
        try
        {
            int id = v.getId();
            // The mode button toggles the armed flag.
            if (id == 2131296281)
                controls.armed ^= true;
            else
            {
                EntityWorld view = controls.world;
                if (id == 2131296282)
                {
                    AircraftConfig settings = ShipResources.soundManager;
                    // While the weapon is locked, a tap only shows a message chosen by the payload,
                    // and nothing changes.
                    if (settings.manualStart)
                    {
                        if (settings.weapon == AircraftConfig.WeaponType.BOMB)
                            MessageQueue.instance.showMessageRes(null, 2131820945, -1, 2);
                        else
                            MessageQueue.instance.showMessageRes(null, 2131820600, -1, 2);
                    }
                    else
                    {
                        TetherShip v9 = null;
                        GameEntity focus = view.focusEntity;
                        if (focus instanceof TetherShip)
                            v9 = (TetherShip) focus;
                        if (v9 != null)
                        {
                            // A ground height of exactly 0 counts as grounded. On the ground the
                            // payload is reset and re-equipped. In the air the setting may only switch
                            // once the bay is empty and no torpedo is carried, and nothing is
                            // equipped.
                            boolean isGrounded = v9.grounded;
                            if (isGrounded || v9.bombsLeft <= 0 && !v9.hasTether())
                            {
                                if (isGrounded)
                                    v9.unloadBombs();
                                if (ShipResources.soundManager.weapon == AircraftConfig.WeaponType.BOMB)
                                {
                                    ShipResources.soundManager.weapon = AircraftConfig.WeaponType.TORPEDO;
                                    if (isGrounded)
                                        v9.attachTether();
                                }
                                else
                                {
                                    ShipResources.soundManager.weapon = AircraftConfig.WeaponType.BOMB;
                                    if (isGrounded)
                                        v9.loadBombs();
                                }
                            }
                        }
                    }
                }
                else
                if (id == 2131296268)
                {
                    CamHistory cameraLock = view.director;
                    cameraLock.manualControl = !cameraLock.manualControl;
                }
                else
                {
                    CockpitView cockpit = controls.cockpit;
                    if (id == 2131296270)
                    {
                        MapSurfaceView mmap = cockpit.map;
                        mmap.setVisibility(mmap.isShown() ? View.GONE : View.VISIBLE);
                        // isShown is read after setVisibility, so it reflects the new state. The map
                        // only takes touches while it is shown.
                        if (!mmap.isShown())
                        {
                            ArrayList r = cockpit.touchRouter.pointers;
                            // The loop breaks right after the removal, so the index shift from
                            // removing while iterating never matters.
                            for (int i = 0, ch = r.size(); i < ch; i++)
                            {
                                GestureTracker gg = (GestureTracker) r.get(i);
                                if (gg.target == mmap)
                                {
                                    r.remove(gg);
                                    break;
                                }
                            }
                        }
                        else
                            cockpit.touchRouter.pointers.add(0, new GestureTracker(mmap));
                    }
                    else
                    if (id == 2131296266)
                    {
                        GameEntity target = cockpit.map.selectedEntity;
                        // A second tap on the already focused target clears the focus.
                        if (target != view.focusEntity)
                            view.setFocus(target);
                        else
                            view.setFocus(null);
                    }
                    else if (id == 2131296280)
                    {
                        if (cockpit.viewMode == ViewMode.EXTERNAL_VIEW)
                            cockpit.viewMode = ViewMode.INSIDE_VIEW;
                        else
                            cockpit.viewMode = ViewMode.EXTERNAL_VIEW;
                        // Rebuilds the whole overlay for the new mode.
                        cockpit.setViewMode(cockpit.viewMode);
                    }
                    else if (id == 2131296279)
                    {
                        // Opens the pause dialog once this click has let go of the world lock.
                        final android.app.Activity tv = AppContext.context;
                        if (tv != null)
                        {
                            v.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    tv.onBackPressed();
                                }
                            });
                        }
                    }
                    else if (id == 2131296275)
                    {
                        if (view.focusEntity != null && view.focusEntity instanceof TetherShip)
                        {
                            final TetherShip vc = (TetherShip) view.focusEntity;
                            final SpawnManager mm = vc.lockTarget;
                            // Landing is only possible on the ground or when the plane has a carrier
                            // to land on.
                            if (vc.grounded || (mm != null && mm.target != null))
                            {
                                if (controls.armed)
                                {
                                    // The carrier's landing run is started only once, so repeated
                                    // taps do not restart it.
                                    if (!(vc.actions.active() instanceof LandBehavior) && !vc.grounded && mm != null)
                                        vc.actions.insert(new LandBehavior(world, vc));
                                    // The landing run is the plane's own action: it runs once the
                                    // player lets go of the plane.
                                    if (vc.actions.active() instanceof LandBehavior)
                                        vc.setPlayerControlled(false);
                                } else if (vc.actions.active() instanceof LandBehavior)
                                {
                                    vc.actions.next();
                                    vc.setPlayerControlled(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        finally
        {
            Game.world.lock.unlock();
        }
    }
}

package nl.veltabex.pacf;

import ai.BombingPlane;
import ai.PlayerPlane;
import ai.TetherShip;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import camera.BaseCam;
import camera.CockpitCam;
import camera.EntityCam;
import camera.FreeCam;
import camera.TailBombCam;
import camera.TailCam;

import app.consent.AdHolder;
import app.consent.AdLoadTask;
import app.consent.AdShowTask;
import app.consent.ConsentManager;
import app.consent.TimestampHolder;

import app.AppContext;

import effects.Engine;

import game.AimMarker;
import flight.game.DismissAndRestartListener;
import flight.game.DismissDialogListener;
import flight.game.GameScene;
import flight.game.MessageQueue;
import flight.game.RefillDialogListener;
import flight.game.ShipResources;
import flight.game.StartupTask;
import flight.game.TimeOfDayScene;
import flight.game.ToastMessage;

import app.gauge.CockpitView;

import math.geometry.Vector3;

import geometry.Angles;
import graphics.GraphicsContext;

import input.AttitudeListener;
import app.flight.AttitudeSensor;

import listener.EntityListener;

import game.mission.AircraftConfig;
import game.mission.MissionController;
import game.mission.TrackingMissionBase;

import modes.FreeCamMission;

import nl.veltabex.core.entity.GameEntity;
import nl.veltabex.core.entity.ViewEntity;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.AnimatedNode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.SharedItemPool;

import app.flight.ui.EntityWorld;
import app.flight.ui.Game;
import app.flight.ui.View3dActivity;

import game.weapon.Bomb;

/**
 *
 * Activity showing the flight scene.
 */
public class FlightActivity extends View3dActivity implements AttitudeListener,EntityListener
{

	/**
	 * volatile, so values written on another thread reach update without locking.
	 */
	public static volatile float rollInput;
	public static volatile float pitchInput;
	public final AttitudeSensor attitude = new AttitudeSensor(this);
	/** The smoothed device attitude the sensor writes. */
	public static final Angles attitudeAngles = new Angles();
	public CockpitView cockpitView;
	public long elapsedMs;
	public ViewGroup container;
	public AlertDialog dialog;
	public CockpitCam cockpitCam = new CockpitCam(null);
	public TailCam tailCam = new TailCam(null);
	public TailBombCam tailBombCam = new TailBombCam(null);
	public AnimatedNode cockpitNode;
	public MapSurfaceView mapView;
	public  static final Vector3 scratch=new Vector3();
	public AdHolder adHolder;

	@Override
	public final boolean isReady()
	{
		return (GameScene.checkpointSprite != null);
	}

	/** Once the result shows ("tap the screen to continue"), a tap leaves the flight as back does. */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP && MissionController.current != null && MissionController.current.finished)
		{
			exitFlight();
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public final void onBackPressed()
	{
		// If this thread already holds the world lock from an earlier pause, back only releases it
		// and resumes play.
		if (Game.world.lock.isHeldByCurrentThread())
			Game.world.lock.unlock();
		else if (MissionController.current.finished)
		{
			//flight is finished
			exitFlight();
		}
		else
		{
			// The lock stays held after this method returns while the dialog is up; onPause
			// releases it through unlockIfHeld.
			Game.world.lock.lock();

			SceneRenderer sceneRenderer = (SceneRenderer) Game.world.scene;
			sceneRenderer.timing.soundDue = true;

			AlertDialog.Builder alt_bld = new AlertDialog.Builder(AppContext.context);

			alt_bld.setMessage(R.string.gameplay_pause_notice);
			alt_bld.setCancelable(true);
			alt_bld.setPositiveButton(R.string.gameplay_pause_resume, new DismissDialogListener(this));
			alt_bld.setNegativeButton(R.string.gameplay_pause_restart, new DismissAndRestartListener(this));
			alt_bld.setNeutralButton(R.string.gameplay_pause_refill, new RefillDialogListener(this));

			dialog = alt_bld.create();
			dialog.show();

		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if (!hasStarted)
			return;
		
		Window window = this.getWindow();
		
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		AppContext.context=this;
		
		adHolder= new AdHolder(this);
		
		GraphicsContext graphics = Engine.graphics;

		// The cockpit node cannot be built without the graphics context.
		if (graphics == null)
			throw new RuntimeException("CKSnill");

		cockpitNode = new AnimatedNode("CockpitBMP", SharedItemPool.INSTANCE,
				null, GameScene.checkpointSprite, graphics, null);
				
		// The saved scale starts as the node's own, so a pinch restores a real size.
		cockpitNode.savedScale.copyFrom(cockpitNode.node.scale);
				
		// These fresh cameras replace the ones from the field initializers.
		cockpitCam = new CockpitCam(null);
		tailCam = new TailCam(null);
		tailBombCam = new TailBombCam(null);

		setContentView(R.layout.flight_gl);
		
		View3d view = (View3d) findViewById(R.id.pacflite_view3D);
		attachView(view);
		
		textView = (TextView) findViewById(R.id.gamePlay_loadingText);
		container = (ViewGroup) findViewById(R.id.cockpit_background);
		
		if (textView != null)
			textView.setVisibility(View.GONE);
		
		
		mapView=(MapSurfaceView) findViewById(R.id.pacflite_mapview);
		

		cockpitView = new CockpitView(mapView, view3d, container, cockpitNode);
		
		task = new StartupTask(this, 0);
		
		updateFocusCamera();

		// start with the external camera
		cockpitView.setViewMode(CockpitView.ViewMode.EXTERNAL_VIEW);

		elapsedMs = 0;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		releaseViews();
	}

	@Override
	public final void onAdded(GameEntity entity)
	{
	}
	
	@Override
	public final void onRemoved(GameEntity entity)
	{
		MissionController miss=MissionController.current;
		
		// Only removal of the focused entity matters, and only while the mission is still running.
		if (entity == world.focusEntity && !miss.finished)
		{


			if (entity instanceof PlayerPlane)
			{
				PlayerPlane pp = (PlayerPlane) entity;

				// A plane that landed goes down to the hangar alive: the next one comes up, and no
				// life is lost.
				if (!pp.isDead())
				{
					miss.removePlayer(pp);
					miss.respawnPlayer();
					return;
				}
				
				// Only a flight time above 12000 costs a life; a shorter flight shows two messages
				// instead.
				if (pp.flightTime > 12000)
					ShipResources.config.lives--;
				else
				{
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(null, R.string.missionplay_you_are_dead, null), 0, 4);
					MessageQueue.instance.showMessageText(null, MessageQueue.formatString(null, R.string.missionplay_evade_enemy_fire, null), 0, 4);
				}

				miss.removePlayer(pp);

				// Zero or fewer lives ends the mission; otherwise a toast is posted and the player
				// respawns.
				if (ShipResources.config.lives <= 0)
					miss.showMissionResult(false, getString(R.string.missionplay_you_have_been_shot_down), pp.statusText, "");
				else
				{
					// you have been shot down
					String modeString = "";

					if (miss instanceof TrackingMissionBase)
					{
						modeString = getString(R.string.missionplay_failure_no_points);
					}

					MessageQueue queue = MessageQueue.instance;
					// Posting happens under the queue's monitor, the same one onPause and onResume
					// hold while replacing its thread.
					synchronized (queue)
					{
						queue.enqueue(new ToastMessage(getString(R.string.missionplay_you_have_been_shot_down), pp.statusText, modeString, getString(R.string.missionplay_watchout_bombers) + ShipResources.config.lives, 0, 3));
					}
					miss.respawnPlayer();
				}
			}
		}
	}

	@Override
	public final void onDestroyed(GameEntity entity)
	{
	}

	@Override
	public final void onCleared()
	{
	}


	@Override
	public final void update(float deltaTime)
	{
		
		// releaseViews nulls these fields, so frames after destroy do nothing.
		if (cockpitView != null && cockpitCam != null && tailCam != null && tailBombCam != null)
		{
			//free cam code in case we're tracking a freecam position
			elapsedMs += world.frameMillis;
			MissionController miss=MissionController.current;
			if (miss instanceof FreeCamMission)
			{
				EntityWorld world = this.world;
				GameEntity selectedEntity=mapView.selectedEntity;
				if (selectedEntity != null && selectedEntity instanceof ViewEntity)
				{
					//point free cam to this entity
					FreeCam curFreeCam = world.freeCam;
					// The camera is retargeted and its distance reset only when the selection
					// changes, not on every frame.
					if (curFreeCam.entity !=selectedEntity)
					{
						ViewEntity viewEntity = (ViewEntity)selectedEntity;
						curFreeCam.entity = viewEntity;
						curFreeCam.setDistance(viewEntity.getVerticalOffset(), 8.0f);
					}
					world.focusCam = world.freeCam;
				}
			}

			EntityWorld world = this.world;
			GameEntity focusEntity=world.focusEntity;
			
	
			TetherShip planeTracked =focusEntity instanceof TetherShip ? (TetherShip) focusEntity:null;
			
			// update the viewing cameras
			updateFocusCamera();
		
			//update the cockpit view
			cockpitView.update();
			mapView.drawFrame();

			AimMarker marker = TimeOfDayScene.instance.aimMarker;
			
			// The bomb marker shows only for a live tracked plane with control disabled, at least
			// 2 up, and bombs selected.
			if (planeTracked !=null && (!planeTracked.isDead()) && (!cockpitView.controls.armed) &&
				!(planeTracked.getPosition().up < 2) && ShipResources.config.weapon == AircraftConfig.WeaponType.BOMB)
			{
				//the bomb aiming mechanism is on. this sprite shows the place where the bomb would hit when you release it
				float scale=planeTracked.getPosition().up*0.08f+0.6f;
				
				marker.visible=true;
				// Bomb.scratch is a shared scratch vector and gets overwritten here.
				Vector3 temp=Bomb.scratch;
				
				temp.copyFrom(planeTracked.getPosition());
				
				// descent is the downward part of direction.up and is 0 while climbing. With speed
				// 100, descent 0.5 and altitude 53: prod = 26.5, time = 2, and the lead along a unit
				// heading is 2 * 21.2 = 42.4.
				float descent= -(planeTracked.direction.up > 0 ? 0 : planeTracked.direction.up);
				float prod= (75+planeTracked.getSpeed()*descent)*0.212f;
				float dist=temp.up;
				float time= dist / prod;
				
				float speed=planeTracked.getSpeed()*0.212f;	
				temp.east += planeTracked.direction.east *time*speed;
				temp.north+= planeTracked.direction.north*time*speed;
				// The marker sits at 0.6, just above the ground plane.
				temp.up=0.6f;
				
				
				SceneNode2 item = marker.node;
				item.position.copyFrom(temp);
				item.scale.set(scale,scale,1);
				
			}
			else
				marker.visible=false;
			
			
			// Tilt input is applied only to an armed, live plane.
			if (planeTracked != null && planeTracked.armed && !planeTracked.isDead())
			{
				planeTracked.pitchFilter.setTarget(FlightActivity.pitchInput);
				planeTracked.rollFilter.setTarget(FlightActivity.rollInput);
			}
			MissionController.current.update();
		}
	}
	

	public final void releaseViews()
	{

		cockpitView = null;

		cockpitCam = null;
		tailCam = null;
		tailBombCam = null;
	}

	@Override
	public final void onPause()
	{
		// Release the world lock a pause dialog may still hold before the dialog goes away.
		View3dActivity.unlockIfHeld();

		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
		}

		MessageQueue queue = MessageQueue.instance;
		synchronized (queue)
		{
			// The loop thread is shut down and cleared here; onResume starts a new one, so each
			// resume has one loop thread.
			queue.disable();
			queue.pumpThread = null;
		}

		EntityWorld world = this.world;
		// This matches the addListener call in onResume.
		world.nearEntities.removeListener(this);
		
		super.onPause();
		
		attitude.stop();
	}

	@Override
	public final void onResume()
	{
		EntityWorld world = this.world;
		world.nearEntities.addListener(this);
		
		super.onResume();

		MessageQueue queue = MessageQueue.instance;
		synchronized (queue)
		{
			queue.enable();
			queue.pumpThread = new Thread(queue.new ToastPump(0));
			queue.pumpThread.start();
		}

		AttitudeSensor sensor = this.attitude;
		synchronized (sensor)
		{
			// The registered check keeps a second resume from registering the listener twice.
			if (!sensor.registered)
			{
				// remap the sensor axes to the display rotation
				int rotation = ((WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
				// getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees; each case swaps axes
				// so that X and Y follow the screen.
				if (rotation == 0)
				{
					sensor.remapX = SensorManager.AXIS_MINUS_Y;
					sensor.remapY = SensorManager.AXIS_X;
				}
				else if (rotation == 1)
				{
					sensor.remapX = SensorManager.AXIS_X;
					sensor.remapY = SensorManager.AXIS_Y;
				}
				else if (rotation == 2)
				{
					sensor.remapX = SensorManager.AXIS_Y;
					sensor.remapY = SensorManager.AXIS_MINUS_X;
				}
				else if (rotation == 3)
				{
					sensor.remapX = SensorManager.AXIS_MINUS_X;
					sensor.remapY = SensorManager.AXIS_MINUS_Y;
				}
				SensorManager manager = sensor.sensorManager = (SensorManager) AppContext.context.getSystemService(Context.SENSOR_SERVICE);
				sensor.registered = true;
				sensor.sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				AttitudeSensor.OrientationListener listener = sensor.listener = sensor.new OrientationListener();
				// If registration fails, registered becomes false and the sensor is stopped.
				if (!(sensor.registered = sensor.sensorManager.registerListener(listener, sensor.sensor, SensorManager.SENSOR_DELAY_UI)))
					sensor.stop();
			}
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
	
	@Override
	public final void onExitPrepared()
	{
		adHolder.activity.runOnUiThread(new AdLoadTask(adHolder));
	}
	
	
	public final void exitFlight()
	{
		
		// A flight under 60000 ms of accumulated frame time exits with no ad and no
		// StartupTask(this, 1).
		if (elapsedMs < 60000)
		{
			//if less than a minute, just exit
			finish();
			return;
		}
		
		finish();
		AdHolder holder = adHolder;
		StartupTask onDone = new StartupTask(this, 1);
		// An ad is shown only when it is loaded, consent is given and its state is READY_TO_SHOW;
		// otherwise onDone runs at once.
		if (holder.ad != null && ConsentManager.canRequestAds && holder.state == AdHolder.AdState.READY_TO_SHOW)
		{
			TimestampHolder last = AdHolder.shownAt;
			long currentTimeMillis = System.currentTimeMillis();
			// A timestamp of 0 means no ad has been shown yet.
			long shownAt = last.timestamp;
			// skip when the last one was shown less than a minute ago
			if (shownAt > 0 && currentTimeMillis - shownAt < 60000)
				onDone.run();
			else
			{
				last.timestamp = currentTimeMillis;
				// onDone is handed to the holder as onDismissed instead of running now.
				holder.onDismissed = onDone;
				holder.setState(AdHolder.AdState.SHOWING);
				holder.activity.runOnUiThread(new AdShowTask(holder));
			}
		}
		else
			onDone.run();
	}

	/** Restart on the pause dialog: the current mission starts again for real in a reset world. */
	public final void restart()
	{
		final EntityWorld world = this.world;
		try
		{
			world.lock.lock();
			final Class missionClass = MissionController.current.getClass();
			MissionController.carrier = null;
			MissionController.current = null;
			world.reset();
			// The reset drops the world's listeners, this activity among them.
			world.nearEntities.addListener(this);
			final MissionController mission = (MissionController) missionClass.newInstance();
			mission.startMission(false);
			mission.respawnPlayer();
			elapsedMs = 0;
		}
		catch (IllegalAccessException e)
		{
		}
		catch (InstantiationException e)
		{
		}
		finally
		{
			world.lock.unlock();
		}
	}

	public final void updateFocusCamera()
	{
		final EntityWorld world = this.world;
		
		BaseCam activeCam=world.activeCam;
		GameEntity candidateEntity=activeCam != null ? activeCam.getEntity():null;
		
		GameEntity focusEntity=world.focusEntity;
		// The world's focus entity takes priority over the active camera's entity.
		if (focusEntity !=null && 
			(candidateEntity != focusEntity)) 
			candidateEntity=focusEntity;

		if (candidateEntity != null)
		{
			// nothing to do while under manual control
			if (!world.director.manualControl)
			{
				//we only view from friendly planes
				if (candidateEntity instanceof PlayerPlane && ((PlayerPlane) candidateEntity).isOnCurrentSide())
				{
					final CockpitView cv = cockpitView;
					if (cv.viewMode == CockpitView.ViewMode.INSIDE_VIEW)
					{
						CockpitCam cockpitCam=this.cockpitCam;
						cockpitCam.entity = candidateEntity;
						
						world.focusCam = cockpitCam;
					}
					else
					{
						EntityCam cam=tailCam;
						cam.entity=candidateEntity;
						EntityCam alternative=tailBombCam;
						alternative.entity=candidateEntity;

						boolean useAlternative = false;
						
						if (candidateEntity instanceof BombingPlane)
						{
							// right cam to use?
							BombingPlane bp = (BombingPlane) candidateEntity;
							// The bomb tail camera is used only for a bombing plane with bombs
							// left and control disabled.
							useAlternative = (cv.controls.armed == false && (bp.bombsLeft > 0));
						}

						//switch only when the candidate is the world's focus entity
						if (candidateEntity == focusEntity)
							world.focusCam = useAlternative ? alternative : cam;
					}
				}
			}
		}
	}
}

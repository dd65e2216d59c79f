/*
 * Shows a side-choice screen with a US and a Japanese plane side by side, turning slowly, above
 * two buttons. onCreate builds the scene under the world lock, and update spins both planes each
 * frame. A button press stores the side in the world and in saved settings, then closes the
 * activity.
 */
package nl.veltabex.pacf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import camera.BaseCam;
import flight.game.GameScene;
import flight.game.ShipResources;
import flight.game.TimeOfDayScene;
import math.geometry.Vector3;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.SceneRenderer;
import app.game.ships.CorsairShip;
import app.game.ships.ZeroShip;
import app.flight.ui.Game;
import app.flight.ui.View3dActivity;

public class ChooseSideActivity extends View3dActivity
{
	public CorsairShip usShip;
	public ZeroShip japanShip;
	
	@Override
	public final void update(float deltaTime)
	{
		Vector3 rotation=usShip.getRotation();
		rotation.up+=15*world.frameSeconds;
		// Adds 15 degrees per second, wrapped into 0 to 360. With frameSeconds 0.02 a frame adds
		// 0.3, so 359.9 becomes 0.2.
		usShip.getRotation().up %= 360.0f;

		rotation=japanShip.getRotation();
		rotation.up+=15*world.frameSeconds;
		japanShip.getRotation().up %= 360.0f;
	}

	@Override
	public final boolean isReady()
	{
		return GameScene.checkpointSprite != null;
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		
		if (view.getId()==R.id.pacflite_usa)
		{
			// The US button maps to side 0 and Japan to 1, each also saved under "userside".
			Game.world.playerSide =0;
			Game.saveInt(0,"userside");
			finish();
		}
		else if (view.getId()==R.id.pacflite_japan)
		{
			Game.world.playerSide =1;
			Game.saveInt(1,"userside");
			finish();
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// When the base class has not started, no layout or scene is built.
		if (!hasStarted)
			return;
		
		setContentView(R.layout.dialog_userside);
		
		View3d view = (View3d) findViewById(R.id.pacflite_view3D);
		attachView(view);
		Button button;

		button = (Button) findViewById(R.id.pacflite_japan);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.pacflite_usa);
		button.setOnClickListener(this);

		TimeOfDayScene.instance.selectTimeOfDay(0);
		
		// The world is reset and repopulated while the lock is held, so other lock holders never
		// see it half built.
		Game.world.lock.lock();
		
		world.reset();
		
		usShip = new CorsairShip(ShipResources.nationUsa);
		japanShip = new ZeroShip(ShipResources.nationJapan);
		
		usShip.getLocalPosition().set(200,200,20);
		japanShip.getLocalPosition().set(206, 200, 20);
		
		usShip.getRotation().set(0,0,180);
		japanShip.getRotation().set(0,0,180);
		
		((SceneRenderer) scene).queue.addChild((SceneNode2) usShip.view);
		((SceneRenderer) scene).queue.addChild((SceneNode2) japanShip.view);
		
		// The target's first coordinate, 203, is the midpoint of the planes at 200 and 206.
		Vector3 tgt=new Vector3(203,200,20);
		Vector3 eye=new Vector3(203,190,25);
		BaseCam cam=new BaseCam();
		cam.position.copyFrom(eye);
		cam.lookAt.copyFrom(tgt);
		
		world.focusCam = cam;
		
		
		Game.world.lock.unlock();
	}
}

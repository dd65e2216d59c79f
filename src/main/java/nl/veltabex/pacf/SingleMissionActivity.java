/*
 * Shows one mission at a time from a fixed list of mission classes in a 3D view, and lets the user
 * step through them. onResume starts the looping music if none is playing. It then rebuilds the
 * list of 14 mission classes, restores the last selected index from settings, and calls
 * loadMission. The next and previous buttons move the index with wrap-around and call loadMission
 * again. Under the world lock, loadMission clears the static mission state and saves the index. It
 * then creates the mission by reflection, shows its name and title, rebinds the play button,
 * resets the world and starts the mission.
 */
package nl.veltabex.pacf;

import app.mission.BattleGroupMission;
import app.mission.BlazingGloryMission;
import app.mission.ConquerIslandMission;
import app.mission.EscortFreightersMission;
import app.mission.HornetsNestMission;
import app.mission.SinkYamatoMission;
import app.mission.SittingDuckMission;
import app.mission.TankInvasionMission;
import app.mission.TorpedoAlleyMission;
import app.mission.UnderSiegeMission;

import basicmissions.InterceptMission;
import basicmissions.PatrolMission;
import basicmissions.ScrambleMission;
import basicmissions.StrafeMission;

import assets.AssetLookup;

import app.consent.BannerContainer;

import app.flight.ui.BaseActivity;
import app.flight.ui.Game;
import app.flight.ui.View3dActivity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import flight.game.GameScene;
import game.GlView;
import flight.game.ShipResources;

import nl.veltabex.gfx.android.View3d;

import game.mission.MissionController;

/** Activity for starting single missions. */
public class SingleMissionActivity extends View3dActivity implements View.OnClickListener
{
    //--------------------------------------------------------------------------------------------
    public MissionController mission;

    /**
     * Raw list of Class objects whose order is the order the next and previous buttons cycle
     * through; it is empty until onResume fills it, and loadMission casts each entry back to Class
     * before instantiating it.
     */
    public final ArrayList missionClasses = new ArrayList( 30 );

    public TextView titleView;

    public TextView subtitleView;

    /**
     * Position in missionClasses of the mission on screen; onClick wraps it to stay in 0..size-1,
     * onResume range-checks the stored value, and loadMission persists it.
     */
    public int missionIndex;

    public Button playButton;

    /**
     * Index used when the stored last mission lies beyond the end of the list.
     */
    public static final int FIRST_MISSION = 0;    // default (first) mission to show

	@Override public final boolean isReady()
    {
        return GameScene.checkpointSprite != null;
    }
    //--------------------------------------------------------------------------------------------
    /** On Click. */
    @Override
    public void onClick( final View view )
    {
        final int id = view.getId();
        if ( id == R.id.nextButton )
        {
            // Pre-increment then wrap: with 14 missions, next on index 13 becomes 14, which is not
            // less than size, so it goes back to 0.
            if ( ++missionIndex >= missionClasses.size() )
            {
                missionIndex = 0;
            }
            loadMission();
        }
        else if ( view.getId() == R.id.prevButton )
        {
            // Pre-decrement then wrap: previous on index 0 becomes -1 and is set to size-1, which
            // is 13 with the current list.
            if ( --missionIndex < 0 )
            {
                missionIndex = missionClasses.size()-1;
            }
            loadMission();
        }
        else if ( view.getId() == R.id.button_play )
        {
            // GlView view will process the click
        }
    }
    //--------------------------------------------------------------------------------------------
    /** OnCreate. */
    @Override public final void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Layout, views and listeners are set up only when the base activity reports it has
        // started.
        if ( !hasStarted ) return;

        setContentView( R.layout.missionlist );

        final View3d view = (View3d)findViewById( R.id.view3d );
        attachView( view );

        titleView = (TextView)findViewById( R.id.textName );
        subtitleView = (TextView)findViewById( R.id.textSubtitle );

        findViewById( R.id.nextButton ).setOnClickListener( this );

        findViewById( R.id.prevButton ).setOnClickListener( this );

        playButton = (Button)findViewById( R.id.button_play );
        // This activity is only the first listener; setupPlayButton replaces it with a new GlView
        // on every loadMission.
        playButton.setOnClickListener( this );

        banner = new BannerContainer( this, R.id.flightActivityLoader );
        banner.adjustHeight();
    }
    //--------------------------------------------------------------------------------------------
    /** onResume. */
    @Override
    public final void onResume()
    {
        super.onResume();

        final int musicId = AssetLookup.lookup( "raw/musicloop_mp3" );
        // The player is shared through BaseActivity.music, so a loop already started by another
        // screen keeps running and is not created twice.
        if ( BaseActivity.music == null )
        {
            BaseActivity.music = MediaPlayer.create( this, musicId );
            if ( BaseActivity.music != null )
            {
                BaseActivity.music.setLooping( true );
                BaseActivity.music.start();
            }
        }

        // Clearing first keeps repeated onResume calls from duplicating entries; the add order
        // fixes which index each mission gets, and that index is what is saved in settings.
        missionClasses.clear();
        missionClasses.add( ScrambleMission.class );
        missionClasses.add( PatrolMission.class );
        missionClasses.add( InterceptMission.class );
        missionClasses.add( StrafeMission.class );
        missionClasses.add( SittingDuckMission.class );
        missionClasses.add( TankInvasionMission.class );
        missionClasses.add( SinkYamatoMission.class );
        missionClasses.add( ConquerIslandMission.class );
        missionClasses.add( BattleGroupMission.class );
        missionClasses.add( UnderSiegeMission.class );
        missionClasses.add( HornetsNestMission.class );
        missionClasses.add( EscortFreightersMission.class );
        missionClasses.add( BlazingGloryMission.class );
        missionClasses.add( TorpedoAlleyMission.class );

        // Only the upper bound is checked, so a stored index past the 14 entries falls back to
        // FIRST_MISSION.
        missionIndex = ShipResources.settings.lastMission;
        if ( missionIndex >= missionClasses.size() )
        {
            missionIndex = FIRST_MISSION;
        }

        loadMission();
    }
    //--------------------------------------------------------------------------------------------
    /** Load a mission. */
    public final void loadMission()
    {
        try
        {
            // The world lock is held while the static mission state is swapped and the world is
            // reset, so code that also takes this lock, such as BearingIndicator.onDraw, sees
            // either the old mission or the new one.
            Game.world.lock.lock();
            // Clears the static carrier and current mission before the new controller is
            // constructed.
            MissionController.carrier = null;
            MissionController.current = null;

            // The assignment inside the call both updates settings.lastMission and persists the
            // same index under "LastMissionSelected".
            Game.saveInt( ShipResources.settings.lastMission = missionIndex, "LastMissionSelected" );
            // newInstance needs an accessible no-argument constructor; the two reflection
            // exceptions it can throw are caught at the end of this method.
            mission = (MissionController)( (Class)missionClasses.get( missionIndex ) )
                .newInstance();
            titleView.setText( mission.name );
            subtitleView.setText( mission.title );

            setupPlayButton();

            // The world is reset before startMission so the new mission starts from an emptied
            // world rather than on top of the previous one.
            world.reset();
            mission.startMission( true );
            Game.world.lock.unlock();
        }
        catch ( IllegalAccessException e )
        {
        }
        catch ( InstantiationException e )
        {
        }
    }
    //--------------------------------------------------------------------------------------------
    public final void setupPlayButton()
    {
        // A fresh GlView is made on each load and set as the play button's listener, replacing the
        // earlier one; the button is also made visible and labelled.
        GlView playTouch = new GlView( this );
        playButton.setOnClickListener( playTouch );
        playButton.setVisibility( View.VISIBLE );
        playButton.setText( "Play" );
    }
}

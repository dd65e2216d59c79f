/*
 * Main menu screen. onCreate wires the info, gear, difficulty and side buttons to onClick. onClick
 * requests consent, opens the mission list or side selection, or cycles and saves the difficulty.
 * Each onResume copies feature flags into static renderer and engine switches, and adds or removes
 * the matching effects in Engine.effects. It also starts the shared music loop if none is playing,
 * resets ShipResources.config and refreshes the button labels through updateLabels.
 */
package nl.veltabex.pacf;

import prefs.FeatureFlags;

import app.consent.BannerContainer;
import app.consent.ConsentManager;
import app.consent.ConsentResultListener;

import app.flight.ui.BaseActivity;
import app.flight.ui.Game;

import effects.Engine;

import assets.AssetLookup;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import game.BombMarkers;
import flight.game.GameScene;
import flight.game.MessageQueue;
import flight.game.ShipResources;

import game.mission.SettingsLoader;

import nl.veltabex.gfx.android.core.SceneRenderer;
import nl.veltabex.gfx.android.core.Texture;

/** This activity is the main menu screen. */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Its label is rebuilt by updateLabels after each difficulty change and on every resume.
     */
    public Button difficultyButton;

    /**
     * Its label shows the player's side as read from world.playerSide.
     */
    public Button sideButton;

    public Button infoButton;

	@Override
	public final boolean isReady()
    {
        return GameScene.checkpointSprite != null;
    }

    @Override
    public final void onBackPressed()
    {
        BaseActivity.skipMusicStop = false;
        finish();
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public void onClick( final View view )
    {
        if ( view.getId() == R.id.infoButton )
        {
            // Requests consent with a listener that ignores the result, so nothing on this screen
            // changes after the answer.
            ConsentManager.requestConsent( this, new ConsentResultListener()
            {
                @Override
                public final void onConsentResult( final boolean success )
                {
                }
            }, true );
        }
        else if ( view.getId() == R.id.gearButton )
        {
            // Opens the mission list; its onResume reuses BaseActivity.music instead of creating a
            // second player when one is still set.
            startActivityKeepMusic( SingleMissionActivity.class );
        }
        else if ( view.getId() == R.id.difficultyButton )
        {
            final SettingsLoader settings = ShipResources.settings;
            // Cycles 0 to 1 to 2 and back to 0: at 2 the increment gives 3, which is greater than
            // 2, so the value is reset to 0.
            if ( ++settings.difficulty > 2 )
            {
                settings.difficulty = 0;
            }
            // Saved under "Difficulty" before the labels are refreshed, so the stored value and
            // the shown label agree.
            Game.saveInt( settings.difficulty, "Difficulty" );
            updateLabels();
        }
        else if ( view.getId() == R.id.sideButton )
        {
            startActivityKeepMusic( ChooseSideActivity.class );
        }
    }
    //--------------------------------------------------------------------------------------------
    @Override
    public final void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Same early return as the base-class start check: no layout or listeners unless started.
        if ( !hasStarted ) return;

        setContentView( R.layout.main_activity );

        final Button gearButton = (Button)this.findViewById( R.id.gearButton );
        difficultyButton = (Button)this.findViewById( R.id.difficultyButton );
        sideButton = (Button)this.findViewById( R.id.sideButton );

        gearButton.setOnClickListener( this );
        difficultyButton.setOnClickListener( this );
        sideButton.setOnClickListener( this );

        infoButton = (Button)this.findViewById( R.id.infoButton );
        infoButton.setOnClickListener( this );

        banner = new BannerContainer( this, R.id.flightActivityLoader );
        banner.adjustHeight();
    }
    //--------------------------------------------------------------------------------------------
    /** onResume. */
    @Override
    public final void onResume()
    {
        super.onResume();

        // The flags are read again on every resume, so settings changed on another screen take
        // effect when the menu returns to the front.
        SceneRenderer.useFirstViewport = FeatureFlags.isEnabled( "useLightRendering" );
        Texture.fullSize = FeatureFlags.isEnabled( "texturesHigh" );

        Engine.effectsHigh = FeatureFlags.isEnabled( "effectsHigh" );

        final boolean newPoints = FeatureFlags.isEnabled( "usePointLights" );
        Engine.pointLightsEnabled = newPoints;
        // Point lights are both added to the effect list and attached to the scene renderer, or
        // removed and detached; the cast assumes Game.world.scene is a SceneRenderer.
        if ( newPoints )
        {
            Engine.effects.add( Engine.pointLight );
            ( (SceneRenderer)Game.world.scene ).pointLight = Engine.pointLight;
        }
        else
        {
            // switch point light off
            Engine.effects.remove( Engine.pointLight );
            ( (SceneRenderer)Game.world.scene ).pointLight = null;
        }

        // switch the high quality effects on or off
        if ( Engine.effectsHigh )
        {
            // High quality adds bloom and fog, removes ambient light and enables shading; the else
            // branch does the exact reverse, so the two states swap the same set of effects.
            Engine.effects.add( Engine.bloomEffect );
            Engine.effects.add( Engine.fogEffect );
            Engine.effects.remove( Engine.ambientLight );

            Engine.shading.setEnabled( true );
        }
        else
        {
            Engine.effects.remove( Engine.bloomEffect );
            Engine.effects.remove( Engine.fogEffect );
            Engine.effects.add( Engine.ambientLight );

            Engine.shading.setEnabled( false );
        }

        // Copies the bomb marker checkbox flag into the static switch read by BombMarkers.
        BombMarkers.showBombMarker = FeatureFlags.isEnabled( "checkboxBombMarker" );

        final int musicId = AssetLookup.lookup( "raw/musicloop_mp3" );
        // Creates and starts the looping track only when no player exists yet, so an
        // already-running loop is left alone.
        if ( music == null )
        {
            music = MediaPlayer.create( this, musicId );
            if ( music != null )
            {
                music.setLooping( true );
                music.start();
            }
        }

        // Shared ship configuration is reset each time the menu is resumed, before labels are
        // drawn.
        ShipResources.config.reset();
        updateLabels();
    }
    //--------------------------------------------------------------------------------------------
    public final void updateLabels()
    {
        // Side 0 shows the leftSide string; any other value shows rightSide.
        sideButton.setText(
            MessageQueue.formatString(
                null, world.playerSide == 0 ? R.string.leftSide : R.string.rightSide, null ) );

        // The label is the difficulty prefix string followed directly by the level name, with no
        // separator added here.
        final StringBuilder label = new StringBuilder().append( MessageQueue.formatString( null, R.string.difficulty, null ) );

        final int difficulty = ShipResources.settings.difficulty;
        // 0 is normal and 1 is hard; default covers 2 and any other stored value as extremely
        // hard.
        switch ( difficulty )
        {
        case 0:
            label.append( MessageQueue.formatString( null, R.string.difficultyNormal, null ) );
            break;

        case 1:
            label.append( MessageQueue.formatString( null, R.string.difficultyHard, null ) );
            break;

        default:
            label.append( MessageQueue.formatString( null, R.string.difficultyExtremelyHard, null ) );
            break;
        }
        difficultyButton.setText( label.toString() );
    }
}

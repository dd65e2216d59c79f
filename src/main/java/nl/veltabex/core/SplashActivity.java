package nl.veltabex.core;

import flight.game.ActivityBase;

/** logic class for splashscreen **/
public class SplashActivity extends ActivityBase
	{
    /**
     * Starting state value; nothing in this class changes it.
     */
    public static final int INITIAL_STATE = 0;
	}

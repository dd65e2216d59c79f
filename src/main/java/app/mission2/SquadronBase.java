package app.mission2;

import consent.RandomDelayTimer;

/**
 * Base class of all squadrons.
 * 
 *
 */
public abstract class SquadronBase extends RandomDelayTimer {

}

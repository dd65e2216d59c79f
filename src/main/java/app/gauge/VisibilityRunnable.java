/*
 * Applies the owner's current shownVisibility to its nine gauge and button controls in one pass,
 * then hands MessageQueue a text made of blank lines. The runnable holds only the owner and reads
 * all its state from it.
 */
package app.gauge;

import flight.game.MessageQueue;

public class VisibilityRunnable implements Runnable {
    public final CockpitView owner;
    public VisibilityRunnable(CockpitView owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Each control reads owner.shownVisibility when run() executes, so a value changed after
        // posting is the one applied.
        this.owner.altimeter.setVisibility(owner.shownVisibility);
        this.owner.oilMeter.setVisibility(owner.shownVisibility);
        this.owner.compass.setVisibility(owner.shownVisibility);
        this.owner.bearing.setVisibility(owner.shownVisibility);
        this.owner.throttle.setVisibility(owner.shownVisibility);
        this.owner.landingButton.setVisibility(owner.shownVisibility);
        this.owner.modeButton.setVisibility(owner.shownVisibility);
        this.owner.weaponButton.setVisibility(owner.shownVisibility);
        this.owner.viewButton.setVisibility(owner.shownVisibility);
        
        // The message text is only spaces and line breaks, sent after every control has changed.
        MessageQueue.instance.showMessageText(null, " \n \n \n ", 999, 2);
    }
    
}

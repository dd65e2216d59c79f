package app.gauge;

import flight.game.MessageQueue;

public class VisibilityRunnable implements Runnable {
    public final CockpitView owner;
    public VisibilityRunnable(CockpitView owner) { this.owner = owner; }

    @Override
    public final void run() {
        // Each control reads owner.visibilityState when run() executes, so a value changed after
        // posting is the one applied.
        this.owner.altimeter.setVisibility(owner.visibilityState);
        this.owner.oilMeter.setVisibility(owner.visibilityState);
        this.owner.compass.setVisibility(owner.visibilityState);
        this.owner.bearingIndicator.setVisibility(owner.visibilityState);
        this.owner.throttleView.setVisibility(owner.visibilityState);
        this.owner.fireButton.setVisibility(owner.visibilityState);
        this.owner.modeButton.setVisibility(owner.visibilityState);
        this.owner.bombButton.setVisibility(owner.visibilityState);
        this.owner.viewButton.setVisibility(owner.visibilityState);
        
        // Each run also sends a text made only of spaces and line breaks to the shared message
        // queue.
        MessageQueue.instance.showMessageText(null, " \n \n \n ", 999, 2);
    }
    
}

package game.mission;

import android.view.View;
import android.widget.TextView;

import app.AppContext;
import flight.game.MessageQueue;

public class RadioPanel extends MessageQueue {

    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public TextView fourthLabel;

    @Override
    public final synchronized void enable() {
        super.enable();
        this.firstLabel = (TextView) AppContext.context.findViewById(R.id.radio_1);
        this.secondLabel = (TextView) AppContext.context.findViewById(R.id.radio_2);
        this.thirdLabel = (TextView) AppContext.context.findViewById(R.id.radio_3);
        this.fourthLabel = (TextView) AppContext.context.findViewById(R.id.radio_4);
        // All four views must exist in the current layout; a missing one fails enable() at once
        // instead of later in display().
        if (this.firstLabel == null || this.secondLabel == null || this.thirdLabel == null || this.fourthLabel == null) {
            throw new RuntimeException("radio:bind:nill");
        }
        // The labels keep their space but start hidden and empty.
        this.firstLabel.setVisibility(View.INVISIBLE);
        this.secondLabel.setVisibility(View.INVISIBLE);
        this.thirdLabel.setVisibility(View.INVISIBLE);
        this.fourthLabel.setVisibility(View.INVISIBLE);
        this.firstLabel.setText("");
        this.secondLabel.setText("");
        this.thirdLabel.setText("");
        this.fourthLabel.setText("");
    }

    @Override
    public final void display(String s1, String s2, String s3, String s4) {
        // Call only between enable() and disable(); outside that window the label fields are null.
        this.firstLabel.setText(s1 != null ? s1 : "");
        this.secondLabel.setText(s2 != null ? s2 : "");
        this.thirdLabel.setText(s3 != null ? s3 : "");
        this.fourthLabel.setText(s4 != null ? s4 : "");
        // A null line is shown as "" and made INVISIBLE; a non-null line, even an empty one, is
        // VISIBLE.
        this.firstLabel.setVisibility(s1 != null ? View.VISIBLE : View.INVISIBLE);
        this.secondLabel.setVisibility(s2 != null ? View.VISIBLE : View.INVISIBLE);
        this.thirdLabel.setVisibility(s3 != null ? View.VISIBLE : View.INVISIBLE);
        this.fourthLabel.setVisibility(s4 != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final synchronized void disable() {
        super.disable();
        // After this, display() must not run until enable() binds the views again.
        this.firstLabel = null;
        this.secondLabel = null;
        this.thirdLabel = null;
        this.fourthLabel = null;
    }
}

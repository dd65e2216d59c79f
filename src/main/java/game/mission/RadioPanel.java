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
        View rl = this.firstLabel;
        // All four views must exist in the current layout; a missing one fails enable() at once
        // instead of later in display().
        if (rl == null || this.secondLabel == null || this.thirdLabel == null || this.fourthLabel == null) {
            throw new RuntimeException("radio:bind:nill");
        }
        // 4 is View.INVISIBLE: the labels keep their space but start hidden and empty.
        rl.setVisibility(4);
        this.secondLabel.setVisibility(4);
        this.thirdLabel.setVisibility(4);
        this.fourthLabel.setVisibility(4);
        this.firstLabel.setText("");
        this.secondLabel.setText("");
        this.thirdLabel.setText("");
        this.fourthLabel.setText("");
    }

    @Override
    public final void display(String s1, String s2, String s3, String s4) {
        // Call only between enable() and disable(); outside that window the label fields are null.
        TextView tv = this.firstLabel;
        tv.setText(s1 != null ? s1 : "");
        tv = this.secondLabel;
        tv.setText(s2 != null ? s2 : "");
        tv = this.thirdLabel;
        tv.setText(s3 != null ? s3 : "");
        tv = this.fourthLabel;
        tv.setText(s4 != null ? s4 : "");
        // A null line is shown as "" and made INVISIBLE (4); a non-null line, even an empty one,
        // is VISIBLE (0).
        int i = s1 != null ? 0 : 4;
        this.firstLabel.setVisibility(i);
        i = s2 != null ? 0 : 4;
        this.secondLabel.setVisibility(i);
        i = s3 != null ? 0 : 4;
        this.thirdLabel.setVisibility(i);
        i = s4 != null ? 0 : 4;
        this.fourthLabel.setVisibility(i);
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

/*
 * Shows radio messages on four TextViews. enable binds them by view id from the app context and
 * blanks them, display writes up to four lines, and disable drops the references. display uses the
 * labels without checks, so it must only be called between enable and disable.
 */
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
        // The base enable runs first, then the views are looked up; a missing id throws here
        // rather than leaving a null label for display to hit later.
        super.enable();
        this.firstLabel = (TextView) AppContext.context.findViewById(R.id.radio_1);
        this.secondLabel = (TextView) AppContext.context.findViewById(R.id.radio_2);
        this.thirdLabel = (TextView) AppContext.context.findViewById(R.id.radio_3);
        this.fourthLabel = (TextView) AppContext.context.findViewById(R.id.radio_4);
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
    public final void display(String line1, String line2, String line3, String line4) {
        this.firstLabel.setText(line1 != null ? line1 : "");
        this.secondLabel.setText(line2 != null ? line2 : "");
        this.thirdLabel.setText(line3 != null ? line3 : "");
        this.fourthLabel.setText(line4 != null ? line4 : "");
        // A null line is shown as "" and made INVISIBLE; a non-null line, even an empty one, is
        // VISIBLE.
        this.firstLabel.setVisibility(line1 != null ? View.VISIBLE : View.INVISIBLE);
        this.secondLabel.setVisibility(line2 != null ? View.VISIBLE : View.INVISIBLE);
        this.thirdLabel.setVisibility(line3 != null ? View.VISIBLE : View.INVISIBLE);
        this.fourthLabel.setVisibility(line4 != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final synchronized void disable() {
        // The base disable runs before the labels are cleared; enable and disable are both
        // synchronized on this panel, so binding and unbinding do not overlap.
        super.disable();
        this.firstLabel = null;
        this.secondLabel = null;
        this.thirdLabel = null;
        this.fourthLabel = null;
    }
}

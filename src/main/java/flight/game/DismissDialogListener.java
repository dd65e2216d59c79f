/*
 * Dialog button handler: whichever button is pressed, it clears the activity's dialog field and
 * releases the 3D view lock if it is held, with no restart.
 */
package flight.game;

import android.content.DialogInterface;

import app.flight.ui.View3dActivity;
import nl.veltabex.pacf.FlightActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public final FlightActivity activity;

    public DismissDialogListener(FlightActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        activity.dialog=null;
        View3dActivity.unlockIfHeld();
    }
}

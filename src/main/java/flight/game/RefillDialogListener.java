package flight.game;

import android.content.DialogInterface;

import app.flight.ui.View3dActivity;
import app.flight.AttitudeSensor;
import nl.veltabex.pacf.FlightActivity;

public class RefillDialogListener implements DialogInterface.OnClickListener
{
    public final FlightActivity activity;

    public RefillDialogListener(FlightActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        activity.dialog=null;

        // Sets AttitudeSensor.initialAzimuth to 99999, so the next reading becomes the new reference
        // attitude, before the confirmation message is queued.
        AttitudeSensor.initialAzimuth = 99999.0F;

        // With a null entity, buildHeader returns the text unchanged, so no sender header is
        // added. Priority 2 orders it in the queue.
        MessageQueue.instance.showMessageRes(null, app.flight.R.string.msg_rearmFinished, 0, 2);
        View3dActivity.unlockIfHeld();
    }
}

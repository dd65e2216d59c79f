// Stand-in for androidx.core's AccessibilityViewCommand (one-argument form, as ui/sheet calls it).
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}

// Stand-in for the consent SDK's information updater. The person's answer is stored on the device.
package D1;

import android.content.Context;
import android.content.SharedPreferences;

import config.Requirement;

import java.util.concurrent.Executor;

public class a1_2 {
    static final String KEY = "consent";

    public final Executor c;
    final K_2 forms;
    final SharedPreferences prefs;
    volatile Requirement requirement = Requirement.UNKNOWN;

    a1_2(Context app, K_2 forms, Executor c) {
        this.c = c;
        this.forms = forms;
        this.prefs = app.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    // The update, run on the executor: makes the consent form and the privacy options form (the
    // same dialog) available. The answer itself is read from the device when asked for.
    void update(config.Guard guard) {
        requirement = Requirement.REQUIRED;
        forms.c.set(new M_2(this));
        forms.a();
    }

    boolean consented() {
        return prefs.getBoolean(KEY, false);
    }

    void store(boolean consent) {
        prefs.edit().putBoolean(KEY, consent).apply();
    }
}

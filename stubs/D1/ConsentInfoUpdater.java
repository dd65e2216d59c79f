// Stand-in for the consent SDK's information updater. The person's answer is stored on the device.
package D1;

import android.content.Context;
import android.content.SharedPreferences;

import config.Requirement;

import java.util.concurrent.Executor;

public class ConsentInfoUpdater {
    static final String KEY = "consent";

    public final Executor executor;
    final FormManager forms;
    final SharedPreferences prefs;
    volatile Requirement requirement = Requirement.UNKNOWN;

    ConsentInfoUpdater(Context app, FormManager forms, Executor executor) {
        this.executor = executor;
        this.forms = forms;
        this.prefs = app.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    // The update, run on the executor: makes the consent form and the privacy options form (the
    // same dialog) available. The answer itself is read from the device when asked for.
    void update(config.RequestParameters parameters) {
        requirement = Requirement.REQUIRED;
        forms.formParameters.set(new FormParameters(this));
        forms.loadPrivacyOptionsForm();
    }

    boolean consented() {
        return prefs.getBoolean(KEY, false);
    }

    void store(boolean consent) {
        prefs.edit().putBoolean(KEY, consent).apply();
    }
}

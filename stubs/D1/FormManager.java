// Stand-in for the consent SDK's form manager: form parameters left by the update and a ready privacy
// options form.
package D1;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class FormManager {
    public interface Provider<T> {
        T get();
    }

    public final Provider<FormContext> formContext;
    public final Executor executor;
    public final AtomicReference<FormParameters> formParameters = new AtomicReference<>();
    public final AtomicReference<ConsentForm> privacyOptionsForm = new AtomicReference<>();

    FormManager(Context app, Executor executor) {
        this.formContext = () -> new FormContext(app);
        this.executor = executor;
    }

    // Makes a fresh privacy options form ready.
    public void loadPrivacyOptionsForm() {
        FormParameters params = formParameters.get();
        if (params != null) {
            privacyOptionsForm.set(new FormBuilder(formContext.get().context, params, null).form.get());
        }
    }
}

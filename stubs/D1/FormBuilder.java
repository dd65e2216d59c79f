// Stand-in for the consent SDK's form builder: builds a consent form from the form parameters.
package D1;

import android.content.Context;

public class FormBuilder {
    public final FormManager.Provider<ConsentForm> form;

    public FormBuilder(Context context, FormParameters params, Object unused) {
        this.form = () -> new ConsentForm(params);
    }
}

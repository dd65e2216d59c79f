// Stand-in for the consent SDK's form context: the application context forms are built in.
package D1;

import android.content.Context;

public class FormContext {
    public final Context context;

    public FormContext(Context context) {
        this.context = context;
    }
}

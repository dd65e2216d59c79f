// Stand-in for Kotlin's PlatformImplementations: addSuppressed through Throwable's own method where the platform has it.
package app.platform;

import java.lang.reflect.Method;

public class CompatBase {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
            method.invoke(cause, exception);
        } catch (ReflectiveOperationException e) {
            // The platform has no suppressed exceptions; there is nothing to record them in.
        }
    }
}

/*
 * Holds a singleton and a shared CachedMethods value whose three Method slots are all null; the
 * static initializer builds both, and cachedMethods starts as null.
 */
package coroutine.internal;

import java.lang.reflect.Method;

public final class ReflectionCache {

    public static CachedMethods cachedMethods;

    public static final ReflectionCache INSTANCE;

    public static final CachedMethods EMPTY;

    private ReflectionCache() {}

    public static final class CachedMethods {

        public final Method resumeMethod;

        public final Method suspendMethod;

        public final Method probeMethod;

        public CachedMethods(Method resumeMethod, Method suspendMethod, Method probeMethod) {
            this.resumeMethod = resumeMethod;
            this.suspendMethod = suspendMethod;
            this.probeMethod = probeMethod;
        }
    }

    static {
        INSTANCE = new ReflectionCache();
        // EMPTY gives callers one fixed value with every slot null instead of a null reference.
        EMPTY = new CachedMethods(null, null, null);
    }
}

package app.appset;

/** An id string together with its scope. */
public class ScopedId {
    public final String id;
    public final int scope;

    /**
     * Both fields are final; id is stored unchecked and may be null.
     */
    public ScopedId(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }
}

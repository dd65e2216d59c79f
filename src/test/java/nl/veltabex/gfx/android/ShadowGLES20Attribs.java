/*
 * Keeps attribute bindings in a static map keyed by program and attribute name, so a location
 * bound earlier is returned on lookup.
 */
package nl.veltabex.gfx.android;

import android.opengl.GLES20;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * The GPU's part of attribute binding, which Robolectric's GLES20 stand-in leaves out: an
 * attribute bound with glBindAttribLocation before linking is found at that location, as GL
 * specifies; an unbound one is not found (-1). Everything else stays as ShadowGLES20 does it.
 */
@Implements(GLES20.class)
public class ShadowGLES20Attribs extends ShadowGLES20 {
    private static final HashMap<String, Integer> bound = new HashMap<>();

    @Implementation
    protected static void glBindAttribLocation(int program, int index, String name) {
        // The key joins program and name with a colon, e.g. program 3 and name "aPos" give
        // "3:aPos"; binding again replaces the index.
        bound.put(program + ":" + name, index);
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        Integer index = bound.get(program + ":" + name);
        // A name never bound for that program gives -1.
        return index == null ? -1 : index;
    }
}

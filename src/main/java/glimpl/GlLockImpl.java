package glimpl;

import gl.GlLock;

/**
 * The default GL provider.
 */
public class GlLockImpl extends GlLock {
}

/*
 * Assigns a default implementation to each of six static holders when the class is initialized,
 * which the JVM does at most once per class loader.
 */
package startup;

import activity.ActivityHolder;
import assets.AssetLookup;
import core.CoreHolder;
import coreimpl.CoreImpl;
import gl.GlLock;
import glimpl.GlLockImpl;
import platform.PlatformHolder;
import platformimpl.PlatformImpl;
import system.SystemHolder;
import systemimpl.SystemImpl;
import tools.ToolsHolder;
import toolsimpl.ToolsImpl;

/**
 * Installs the default implementations into their static holders when this class is initialized.
 */
public class ProviderRegistry {
    static {
        // The assignments run top to bottom, so a constructor here that reads another holder sees
        // only the holders set above it.
        CoreHolder.instance = new CoreImpl();
        ToolsHolder.instance = new ToolsImpl();
        GlLock.instance = new GlLockImpl();
        PlatformHolder.instance = new PlatformImpl();
        ActivityHolder.instance = new AssetLookup();
        SystemHolder.instance = new SystemImpl();
    }
}

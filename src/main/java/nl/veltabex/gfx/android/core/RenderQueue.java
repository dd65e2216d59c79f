/*
 * Child container whose extra childList receives every node that attachChild attaches.
 */
package nl.veltabex.gfx.android.core;

public class RenderQueue extends ChildContainer
{
   public final ChildContainer childList = new ChildContainer();
}

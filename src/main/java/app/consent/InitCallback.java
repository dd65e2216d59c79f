/*
 * A Runnable completion hook whose run does nothing but call Tracer.mark.
 */
package app.consent;

import trace.Tracer;

/**
 * Told by the ads SDK when its initialization has completed.
 */
public class InitCallback implements Runnable {
    @Override
    public final void run() {
        Tracer.mark();
    }
}

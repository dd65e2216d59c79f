/*
 * Checks how ResolverKt.createSubscription builds and resumes a coroutine, and how ThrowableCompat
 * attaches a suppressed throwable. Recorder plays two roles: as the scope, its result field is
 * what GREET reads from the receiver, and as the completion it records what it is resumed with.
 * CountingDispatcher runs each block at once on the calling thread, so a resume through it
 * finishes before the asserts and is counted. With no dispatcher in the context, unwrap returns
 * the coroutine itself; with one, it returns a DispatchedContinuation that it keeps.
 */
package app.kotlin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import L2.AbstractCoroutine;
import L2.CancellableContinuationImpl;
import app.compat.ThrowableCompat;
import coroutine.internal.InterceptedCoroutine;
import coroutine.internal.CompletedContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

@RunWith(RobolectricTestRunner.class)
public class CoroutineResumeTest {

    static final class Recorder extends AbstractCoroutine {
        Object result;

        Recorder(CoroutineContext context) {
            super(context);
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    static final class CountingDispatcher extends CoroutineDispatcher {
        int dispatched;

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            dispatched++;
            block.run();
        }
    }

    /**
     * The body returns the receiver's result prefixed with "hello " straight away, so the
     * completion is resumed with this string.
     */
    private static final Function2 GREET = (receiver, continuation) -> "hello " + ((Recorder) receiver).result;

    @Test
    public void aCoroutineWithoutDispatcherResumesItsCompletion() {
        Recorder scope = new Recorder(EmptyCoroutineContext.INSTANCE);
        scope.result = "scope";
        Recorder done = new Recorder(EmptyCoroutineContext.INSTANCE);

        Continuation coroutine = ResolverKt.createSubscription(GREET, scope, done);
        assertSame(coroutine, ResolverKt.unwrap(coroutine));
        coroutine.resumeWith(null);

        assertEquals("hello scope", done.result);
    }

    @Test
    public void anInterceptedCoroutineResumesThroughItsDispatcherAndReleasesIt() {
        CountingDispatcher dispatcher = new CountingDispatcher();
        // A CoroutineDispatcher is itself a context element, so passing it as the context puts it
        // there for interception.
        Recorder scope = new Recorder(dispatcher);
        scope.result = "dispatched";
        Recorder done = new Recorder(dispatcher);

        InterceptedCoroutine coroutine = (InterceptedCoroutine) ResolverKt.createSubscription(GREET, scope, done);
        Continuation intercepted = ResolverKt.unwrap(coroutine);
        assertTrue(intercepted instanceof N2.DispatchedContinuation);
        // A second unwrap gives the same object, so the dispatched continuation is made once and
        // kept.
        assertSame(intercepted, ResolverKt.unwrap(coroutine));

        // A cancellable continuation parked in the dispatched one: its parent handle is released on completion.
        final int[] disposed = {0};
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl();
        CancellableContinuationImpl.parentHandleUpdater.set(cancellable, (DisposableHandle) () -> disposed[0]++);
        N2.DispatchedContinuation.reusableContinuationUpdater.set(intercepted, cancellable);

        // Resuming must go through exactly one dispatch and deliver the greeting. It must also
        // dispose the parked continuation's parent handle once, replace it with
        // NonDisposableHandle, and set the coroutine's intercepted field to
        // CompletedContinuation.INSTANCE.
        intercepted.resumeWith(null);

        assertEquals(1, dispatcher.dispatched);
        assertEquals("hello dispatched", done.result);
        assertEquals(1, disposed[0]);
        assertSame(NonDisposableHandle.INSTANCE, CancellableContinuationImpl.parentHandleUpdater.get(cancellable));
        assertSame(CompletedContinuation.INSTANCE, coroutine.intercepted);
    }

    @Test
    public void aFailureKeepsTheOneItSuppressed() {
        Throwable cause = new IllegalStateException("resume failed");
        Throwable cleanup = new RuntimeException("release failed");
        // cause must end up with cleanup as its only suppressed throwable.
        new ThrowableCompat().addSuppressed(cause, cleanup);
        assertArrayEquals(new Throwable[] {cleanup}, cause.getSuppressed());
    }
}

package app.kotlin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import L2.I_2;
import L2.f_2;
import app.compat.ThrowableCompat;
import coroutine.internal.InterceptedCoroutine;
import coroutine.internal.b_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.NonDisposableHandle;

@RunWith(RobolectricTestRunner.class)
public class CoroutineResumeTest {

    static final class Recorder extends I_2 {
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
        Recorder scope = new Recorder(dispatcher);
        scope.result = "dispatched";
        Recorder done = new Recorder(dispatcher);

        InterceptedCoroutine coroutine = (InterceptedCoroutine) ResolverKt.createSubscription(GREET, scope, done);
        Continuation intercepted = ResolverKt.unwrap(coroutine);
        assertTrue(intercepted instanceof N2.g_2);
        assertSame(intercepted, ResolverKt.unwrap(coroutine));

        // A cancellable continuation parked in the dispatched one: its parent handle is released on completion.
        final int[] disposed = {0};
        f_2 cancellable = new f_2();
        f_2.l.set(cancellable, (DisposableHandle) () -> disposed[0]++);
        N2.g_2.l.set(intercepted, cancellable);

        intercepted.resumeWith(null);

        assertEquals(1, dispatcher.dispatched);
        assertEquals("hello dispatched", done.result);
        assertEquals(1, disposed[0]);
        assertSame(NonDisposableHandle.INSTANCE, f_2.l.get(cancellable));
        assertSame(b_2.e, coroutine.intercepted);
    }

    @Test
    public void aFailureKeepsTheOneItSuppressed() {
        Throwable cause = new IllegalStateException("resume failed");
        Throwable cleanup = new RuntimeException("release failed");
        new ThrowableCompat().addSuppressed(cause, cleanup);
        assertArrayEquals(new Throwable[] {cleanup}, cause.getSuppressed());
    }
}

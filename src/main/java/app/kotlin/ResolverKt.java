package app.kotlin;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import L2.I_2;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import coroutine.internal.InterceptedCoroutine;
import coroutine.internal.a_2;

public class ResolverKt {
  public static Continuation createSubscription(Function2 receiver$0, I_2 scope, I_2 downstream) {
    Intrinsics.checkNotNullParameter(receiver$0, "<this>");
	// Receivers of type y2.a_2 build the result themselves from downstream.
	if (receiver$0 instanceof a_2) {
		return ((a_2) receiver$0).a(downstream);

	}
	EmptyCoroutineContext l = EmptyCoroutineContext.INSTANCE;
	CoroutineContext arg = downstream.g;
	// The plain variant is chosen only when downstream.g is exactly l_2.e, compared by identity.
	return (arg == l) ? new x2.b_2(downstream, receiver$0, scope) : new x2.c_2(downstream, arg, receiver$0, scope);
  }

  public static Continuation unwrap(Continuation receiver$0) {
    Intrinsics.checkNotNullParameter(receiver$0, "<this>");

	InterceptedCoroutine interceptedContinuation;
	if (receiver$0 instanceof InterceptedCoroutine) {
		interceptedContinuation = (InterceptedCoroutine) receiver$0;
	} else {
		interceptedContinuation = null;
	}
	if (interceptedContinuation != null) {
		Continuation e2;
		e2 = interceptedContinuation.intercepted;
		// Built once and cached in g, so later calls return the same object.
		if (e2 == null) {
			CoroutineContext context = interceptedContinuation._context;
			Intrinsics.checkNotNull(context);
			ContinuationInterceptor interceptor = (ContinuationInterceptor) context.get(ContinuationInterceptor.Key);
			// Without an interceptor in the context, the continuation itself is cached and
			// returned.
			if (interceptor != null) {
				CoroutineDispatcher dispatcher = (CoroutineDispatcher) interceptor;
				e2 = new N2.g_2(dispatcher, interceptedContinuation);
			} else {
				e2 = interceptedContinuation;
			}
			interceptedContinuation.intercepted = e2;
		}
		return e2;
	}
	return receiver$0;
  }
}

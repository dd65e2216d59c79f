package app.kotlin;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import L2.AbstractCoroutine;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import coroutine.internal.InterceptedCoroutine;
import coroutine.internal.BaseContinuationImpl;

public class ResolverKt {
  public static Continuation createSubscription(Function2 receiver$0, AbstractCoroutine scope, AbstractCoroutine downstream) {
    Intrinsics.checkNotNullParameter(receiver$0, "<this>");
	// Receivers of type BaseContinuationImpl build the result themselves from downstream.
	if (receiver$0 instanceof BaseContinuationImpl) {
		return ((BaseContinuationImpl) receiver$0).create(downstream);

	}
	EmptyCoroutineContext l = EmptyCoroutineContext.INSTANCE;
	CoroutineContext arg = downstream.context;
	// The plain variant is chosen only when downstream.context is exactly
	// EmptyCoroutineContext.INSTANCE, compared by identity.
	return (arg == l) ? new x2.RestrictedFunctionCoroutine(downstream, receiver$0, scope) : new x2.FunctionCoroutine(downstream, arg, receiver$0, scope);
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
				e2 = new N2.DispatchedContinuation(dispatcher, interceptedContinuation);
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

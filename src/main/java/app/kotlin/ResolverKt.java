/*
 * Helpers that turn a suspending block into a continuation and find the dispatched form of a
 * continuation. createSubscription either lets a BaseContinuationImpl block create its own
 * continuation or wraps the block in one of two coroutine classes, picked by the downstream
 * context. unwrap resolves the intercepted continuation once and caches it on the continuation
 * itself.
 */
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
  public static Continuation createSubscription(Function2 block, AbstractCoroutine scope, AbstractCoroutine downstream) {
    // A null block throws here before any branch runs.
    Intrinsics.checkNotNullParameter(block, "<this>");
	// Blocks of type BaseContinuationImpl build the result themselves from downstream.
	if (block instanceof BaseContinuationImpl) {
		return ((BaseContinuationImpl) block).create(downstream);

	}
	EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
	CoroutineContext context = downstream.context;
	// The plain variant is chosen only when downstream.context is exactly
	// EmptyCoroutineContext.INSTANCE, compared by identity.
	return (context == emptyContext) ? new x2.RestrictedFunctionCoroutine(downstream, block, scope) : new x2.FunctionCoroutine(downstream, context, block, scope);
  }

  public static Continuation unwrap(Continuation continuation) {
    // Continuations that are not InterceptedCoroutine come back unchanged.
    Intrinsics.checkNotNullParameter(continuation, "<this>");

	InterceptedCoroutine interceptedContinuation;
	if (continuation instanceof InterceptedCoroutine) {
		interceptedContinuation = (InterceptedCoroutine) continuation;
	} else {
		interceptedContinuation = null;
	}
	if (interceptedContinuation != null) {
		Continuation intercepted;
		intercepted = interceptedContinuation.intercepted;
		// Built once and cached in intercepted, so later calls return the same object.
		if (intercepted == null) {
			CoroutineContext context = interceptedContinuation._context;
			Intrinsics.checkNotNull(context);
			// The interceptor found under ContinuationInterceptor.Key must be a
			// CoroutineDispatcher, or the cast throws ClassCastException; with no interceptor the
			// continuation itself is cached, so no dispatching wrapper is added.
			ContinuationInterceptor interceptor = (ContinuationInterceptor) context.get(ContinuationInterceptor.Key);
			if (interceptor != null) {
				CoroutineDispatcher dispatcher = (CoroutineDispatcher) interceptor;
				intercepted = new N2.DispatchedContinuation(dispatcher, interceptedContinuation);
			} else {
				intercepted = interceptedContinuation;
			}
			interceptedContinuation.intercepted = intercepted;
		}
		return intercepted;
	}
	return continuation;
  }
}

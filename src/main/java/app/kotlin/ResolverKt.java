package app.kotlin;

import D2.p_2;

import E2.j_2;

import L2.I_2;
import L2.v_2;

import w2.e_2;
import w2.g_2;
import w2.k_2;
import w2.l_2;

import coroutine.internal.InterceptedCoroutine;
import coroutine.internal.a_2;

public class ResolverKt {
  public static e_2 createSubscription(p_2 block, I_2 scope, I_2 downstream) {
    j_2.e(block, "<this>");
	// Blocks of type a_2 build the result themselves from downstream.
	if (block instanceof a_2) {
		return ((a_2) block).a(downstream);

	}
	l_2 emptyContext = l_2.e;
	k_2 context = downstream.g;
	// The plain variant is chosen only when downstream.g is exactly l_2.e, compared by identity.
	return (context == emptyContext) ? new x2.b_2(downstream, block, scope) : new x2.c_2(downstream, context, block, scope);
  }

  public static e_2 unwrap(e_2 continuation) {
    j_2.e(continuation, "<this>");

	InterceptedCoroutine interceptedContinuation;
	if (continuation instanceof InterceptedCoroutine) {
		interceptedContinuation = (InterceptedCoroutine) continuation;
	} else {
		interceptedContinuation = null;
	}
	if (interceptedContinuation != null) {
		e_2 intercepted;
		intercepted = interceptedContinuation.intercepted;
		// Built once and cached in intercepted, so later calls return the same object.
		if (intercepted == null) {
			k_2 context = interceptedContinuation._context;
			j_2.b(context);
			g_2 interceptor = (g_2) context.g(g_2.d);
			// Without an interceptor in the context, the continuation itself is cached and
			// returned.
			if (interceptor != null) {
				v_2 dispatcher = (v_2) interceptor;
				intercepted = new N2.g_2(dispatcher, interceptedContinuation);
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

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
  public static e_2 createSubscription(p_2 receiver$0, I_2 scope, I_2 downstream) {
    j_2.e(receiver$0, "<this>");
	// Receivers of type y2.a_2 build the result themselves from downstream.
	if (receiver$0 instanceof a_2) {
		return ((a_2) receiver$0).a(downstream);

	}
	l_2 l = l_2.e;
	k_2 arg = downstream.g;
	// The plain variant is chosen only when downstream.g is exactly l_2.e, compared by identity.
	return (arg == l) ? new x2.b_2(downstream, receiver$0, scope) : new x2.c_2(downstream, arg, receiver$0, scope);
  }

  public static e_2 unwrap(e_2 receiver$0) {
    j_2.e(receiver$0, "<this>");

	InterceptedCoroutine interceptedContinuation;
	if (receiver$0 instanceof InterceptedCoroutine) {
		interceptedContinuation = (InterceptedCoroutine) receiver$0;
	} else {
		interceptedContinuation = null;
	}
	if (interceptedContinuation != null) {
		e_2 e2;
		e2 = interceptedContinuation.intercepted;
		// Built once and cached in g, so later calls return the same object.
		if (e2 == null) {
			k_2 context = interceptedContinuation._context;
			j_2.b(context);
			g_2 interceptor = (g_2) context.g(g_2.d);
			// Without an interceptor in the context, the continuation itself is cached and
			// returned.
			if (interceptor != null) {
				v_2 dispatcher = (v_2) interceptor;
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

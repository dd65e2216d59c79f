/*
 * Base for coroutine lambdas: it keeps a fixed arity, reported through FunctionBase, and hands the
 * completion to InterceptedCoroutine, which takes the context from it.
 */
package coroutine.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;

public abstract class LambdaImpl extends InterceptedCoroutine implements FunctionBase {

    public final int arity;

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String result;
        // When completion is null, the lambda prints as its first generic interface type.
        if (this.completion == null) {
            result = getClass().getGenericInterfaces()[0].toString();
            // drop the "kotlin.jvm.functions." prefix
            if (result.startsWith("kotlin.jvm.functions.")) {
                // 21 is the length of "kotlin.jvm.functions.", so
                // "kotlin.jvm.functions.Function2<...>" prints as "Function2<...>"; a type without
                // that prefix is printed whole.
                result = result.substring(21);
            }
        } else {
            result = super.toString();
        }

        return result;
    }

    public LambdaImpl(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public LambdaImpl(int arity) {
        // With no completion, InterceptedCoroutine stores a null context, so getContext() fails
        // its null check on this object.
        this(arity, null);
    }

}

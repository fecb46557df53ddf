/*
 * Adapts a raw Kotlin Function1 to the RxJava Function interface: apply passes its argument to
 * invoke and returns the result unchanged.
 */
package com.talvevan.fazonplus.interactors.authorization.authentication;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

final class FunctionAdapter implements Function {

    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object p1) {
        return this.function.invoke(p1);
    }
}

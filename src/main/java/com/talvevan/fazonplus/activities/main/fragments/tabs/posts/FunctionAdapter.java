/*
 * Adapts a Kotlin one-argument function to RxJava's Function interface, so the lambda can be used
 * in RxJava operators; apply passes its argument to invoke and returns the result.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.posts;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

// Exposes a Function1 function through the Function interface.
final class FunctionAdapter implements Function {
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply( Object p1) {
        return this.function.invoke(p1);
    }

}

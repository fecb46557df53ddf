package com.talvevan.fazonplus.activities.main.fragments.tabs.posts;

import io.reactivex.functions.Function;
import unnamed.ViewAction;

// Exposes a ViewAction function through the Function interface.
final class FunctionAdapter implements Function {
    /**
     * Final and set once; a null function is only noticed when map calls it.
     */
    private final ViewAction function;

    FunctionAdapter(ViewAction function) {
        this.function = function;
    }

    @Override
    public final Object apply( Object p1) {
        return this.function.invoke(p1);
    }

}

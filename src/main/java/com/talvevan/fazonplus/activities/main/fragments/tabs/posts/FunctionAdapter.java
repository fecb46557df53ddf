package com.talvevan.fazonplus.activities.main.fragments.tabs.posts;

import unnamed.Mapper;
import kotlin.jvm.functions.Function1;

// Exposes a Function1 function through the Mapper interface.
final class FunctionAdapter implements Mapper {
    /**
     * Final and set once; a null function is only noticed when map calls it.
     */
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object map( Object p1) {
        return this.function.invoke(p1);
    }

}

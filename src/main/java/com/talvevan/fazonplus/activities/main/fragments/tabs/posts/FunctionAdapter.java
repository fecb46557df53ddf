package com.talvevan.fazonplus.activities.main.fragments.tabs.posts;

import unnamed.Mapper;
import unnamed.ViewAction;

// Exposes a ViewAction function through the Mapper interface.
final class FunctionAdapter implements Mapper {
    /**
     * Final and set once; a null function is only noticed when map calls it.
     */
    private final ViewAction function;

    FunctionAdapter(ViewAction function) {
        this.function = function;
    }

    @Override
    public final Object map( Object p1) {
        return this.function.invoke(p1);
    }

}

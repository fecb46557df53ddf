package com.talvevan.fazonplus.interactors.authorization.authentication;

import io.reactivex.functions.Function;
import unnamed.ViewAction;

final class FunctionAdapter implements Function {

    private final ViewAction function;

    FunctionAdapter(ViewAction function) {
        this.function = function;
    }

    /**
     * Forwards to function.invoke; a null function surfaces here as NullPointerException, not at
     * construction.
     */
    @Override
    public final Object apply(Object p1) {
        return this.function.invoke(p1);
    }
}

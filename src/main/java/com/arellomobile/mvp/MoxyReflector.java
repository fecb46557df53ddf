package com.arellomobile.mvp;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in place of the one Moxy's annotation processor generates: it hands Moxy the
 * presenter binders of a view class and the view state of a presenter class. The binder of a
 * class X is X$$PresentersBinder or XPresentersBinder, the view state provider of a presenter P
 * is P$$ViewStateProvider or PViewStateProvider, in the package of X or P.
 */
public final class MoxyReflector {

    private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();

    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider;
        synchronized (sViewStateProviders) {
            if (!sViewStateProviders.containsKey(presenterClass)) {
                sViewStateProviders.put(presenterClass, create(presenterClass, "ViewStateProvider"));
            }
            viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        }
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        synchronized (sPresenterBinders) {
            if (!sPresenterBinders.containsKey(delegated)) {
                Object binder = create(delegated, "PresentersBinder");
                sPresenterBinders.put(delegated, binder == null ? null : Collections.singletonList(binder));
            }
            return sPresenterBinders.get(delegated);
        }
    }

    /**
     * No strategy is kept here: ViewCommands creates the strategy class itself.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return null;
    }

    private static Object create(Class<?> target, String suffix) {
        for (String name : new String[]{target.getName() + "$$" + suffix, target.getName() + suffix}) {
            Class<?> generated;
            try {
                generated = Class.forName(name, true, target.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return generated.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + name, e);
            }
        }
        return null;
    }
}

/*
 * Builds a new InstagramUserDialogNavigator on each get() call. It pulls an ActivityHolder from
 * the injected Provider at that moment, so the holder is resolved once per navigator rather than
 * once when the factory is constructed. create() only wraps the constructor.
 */
package com.talvevan.fazonplus.dialogs.instagram;

import com.talvevan.fazonplus.di.app.ActivityHolder;

import unnamed.Factory;
import unnamed.Provider;

public final class InstagramUserDialogPresenterFactory implements Factory<InstagramUserDialogNavigator> {
    private final Provider<ActivityHolder> presenterComponentProvider;

    public InstagramUserDialogPresenterFactory(Provider<ActivityHolder> presenterComponentProvider) {
        this.presenterComponentProvider = presenterComponentProvider;
    }

    @Override
    public InstagramUserDialogNavigator get() {
        return providePresenter();
    }

    public InstagramUserDialogNavigator providePresenter() {
        return new InstagramUserDialogNavigator(presenterComponentProvider.get());
    }

    public static Factory<InstagramUserDialogNavigator> create(Provider<ActivityHolder> presenterComponentProvider) {
        return new InstagramUserDialogPresenterFactory(presenterComponentProvider);
    }
}

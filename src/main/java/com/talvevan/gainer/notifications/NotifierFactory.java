package com.talvevan.gainer.notifications;

import android.content.Context;

import unnamed.Factory;
import unnamed.Provider;
import unnamed.Settings;

public final class NotifierFactory implements Factory<AlertNotifier> {

    private final Provider<Context> contextProvider;
    private final Provider<Settings> settingsProvider;

    public NotifierFactory(Provider<Context> contextProvider, Provider<Settings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public AlertNotifier get() {
        return new AlertNotifier(contextProvider.get(), settingsProvider.get());
    }

    public static Factory<AlertNotifier> create(Provider<Context> contextProvider, Provider<Settings> settingsProvider) {
        return new NotifierFactory(contextProvider, settingsProvider);
    }
}

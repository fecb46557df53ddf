/*
 * Wraps an InviterStatsRepository2 into an InviterStatsRepositoryProvider by calling
 * AppModule2.createInviterStatsRepository with values from two providers. The result is
 * null-checked before get() returns it. create() offers a static way to build the factory.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.InviterStatsRepository2;
import com.talvevan.fazonplus.repositories.InviterStatsRepositoryProvider;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class CommentRepositoryFactory implements Factory<InviterStatsRepositoryProvider> {
    private final AppModule2 module;

    /**
     * Supplies the inner InviterStatsRepository2, a type that SettingsRepositoryFactory produces
     * from the same module.
     */
    private final Provider<InviterStatsRepository2> settingsProvider;

    private final Provider<ErrorsHandler> helpersProvider;

    public CommentRepositoryFactory(AppModule2 module, Provider<InviterStatsRepository2> settingsProvider, Provider<ErrorsHandler> helpersProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.helpersProvider = helpersProvider;
    }

    @Override
    public InviterStatsRepositoryProvider get() {
        return provideCommentRepository();
    }

    public InviterStatsRepositoryProvider provideCommentRepository() {
        // The stats repository is the first module argument and the ErrorsHandler the second. Both
        // are read fresh on every call.
        return checkNotNull(module.createInviterStatsRepository(settingsProvider.get(), helpersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InviterStatsRepositoryProvider> create(AppModule2 module,
            Provider<InviterStatsRepository2> settingsProvider, Provider<ErrorsHandler> helpersProvider) {
        return new CommentRepositoryFactory(module, settingsProvider, helpersProvider);
    }
}

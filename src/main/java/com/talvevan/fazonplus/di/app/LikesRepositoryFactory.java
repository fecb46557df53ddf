/*
 * Combines a KarmaStateRepository2, a UserPointsRepository2 and an ErrorsHandler into a
 * KarmaStateRepositoryProvider via AppModule2.createCompositeRepository. get() forwards to
 * provideFollowersRepository(), which reads all three providers and null-checks the module's
 * result. create() wraps the constructor.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.KarmaStateRepository2;
import com.talvevan.fazonplus.repositories.KarmaStateRepositoryProvider;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class LikesRepositoryFactory implements Factory<KarmaStateRepositoryProvider> {
    private final AppModule2 module;

    /**
     * Supplies the KarmaStateRepository2, a type that ValueStorageLikesFactory produces.
     */
    private final Provider<KarmaStateRepository2> likesProvider;

    /**
     * Supplies the UserPointsRepository2, which is the second composite argument.
     */
    private final Provider<UserPointsRepository2> userPointsProvider;

    private final Provider<ErrorsHandler> helpersProvider;

    public LikesRepositoryFactory(AppModule2 module, Provider<KarmaStateRepository2> likesProvider, Provider<UserPointsRepository2> userPointsProvider, Provider<ErrorsHandler> helpersProvider) {
        this.module = module;
        this.likesProvider = likesProvider;
        this.userPointsProvider = userPointsProvider;
        this.helpersProvider = helpersProvider;
    }

    @Override
    public KarmaStateRepositoryProvider get() {
        return provideFollowersRepository();
    }

    public KarmaStateRepositoryProvider provideFollowersRepository() {
        // Values go in the order karma state, user points, errors handler. The method name differs
        // from the produced type, but get() relies only on this call.
        return checkNotNull(module.createCompositeRepository(likesProvider.get(), userPointsProvider.get(), helpersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<KarmaStateRepositoryProvider> create(AppModule2 module,
            Provider<KarmaStateRepository2> likesProvider, Provider<UserPointsRepository2> userPointsProvider,
            Provider<ErrorsHandler> helpersProvider) {
        return new LikesRepositoryFactory(module, likesProvider, userPointsProvider, helpersProvider);
    }
}

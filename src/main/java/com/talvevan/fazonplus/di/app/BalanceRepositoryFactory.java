/*
 * Obtains a ServerPropertiesRepository from AppModule2, handing it an ErrorsHandler taken from a
 * provider. The result is null-checked before it is returned. get() delegates to
 * provideBalanceRepository(), and create() wraps the constructor.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class BalanceRepositoryFactory implements Factory<ServerPropertiesRepository> {
    private final AppModule2 module;

    private final Provider<ErrorsHandler> helpersProvider;

    public BalanceRepositoryFactory(AppModule2 module, Provider<ErrorsHandler> helpersProvider) {
        this.module = module;
        this.helpersProvider = helpersProvider;
    }

    @Override
    public ServerPropertiesRepository get() {
        return provideBalanceRepository();
    }

    public ServerPropertiesRepository provideBalanceRepository() {
        // The module, not this class, decides how the repository is built. The ErrorsHandler is
        // read from its provider again on each call.
        return checkNotNull(module.createServerPropertiesRepository(helpersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ServerPropertiesRepository> create(AppModule2 module,
            Provider<ErrorsHandler> helpersProvider) {
        return new BalanceRepositoryFactory(module, helpersProvider);
    }
}

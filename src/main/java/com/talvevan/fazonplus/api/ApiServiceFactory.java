/*
 * Builds an AccountStorageRegistry from six repositories, each taken from its own provider. The
 * constructor stores the providers, newInstance() reads all six and passes them on in a fixed
 * order, and get() forwards to newInstance(). Nothing is fetched until get() or newInstance() is
 * called. Each call fetches all six again and builds a new registry.
 */
package com.talvevan.fazonplus.api;

import com.talvevan.fazonplus.repositories.AccountRatingRepository;
import com.talvevan.fazonplus.repositories.AccountsBundleStorage;
import com.talvevan.fazonplus.repositories.KarmaStateRepository2;
import com.talvevan.fazonplus.repositories.KarmaStatisticsRepository2;
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;

import unnamed.Factory;
import unnamed.Provider;

public final class ApiServiceFactory implements Factory {
    /**
     * The field names do not match the types they supply. For example, cartRepositoryProvider
     * yields a KarmaStateRepository2 and sessionRepositoryProvider yields a
     * UserAccessLevelRepository. When wiring or reordering, go by the generic type, not the name.
     */
    private final Provider<AccountRatingRepository> accountRepositoryProvider;
    private final Provider<UserPointsRepository2> profileRepositoryProvider;
    private final Provider<KarmaStateRepository2> cartRepositoryProvider;
    private final Provider<AccountsBundleStorage> productRepositoryProvider;
    private final Provider<KarmaStatisticsRepository2> orderRepositoryProvider;
    private final Provider<UserAccessLevelRepository> sessionRepositoryProvider;

    /**
     * Parameter order matters. Java checks each argument's type, so swapping two providers of
     * different types fails to compile, but the names alone give no guide to the order.
     */
    public ApiServiceFactory(Provider<AccountRatingRepository> accountRepositoryProvider, Provider<UserPointsRepository2> profileRepositoryProvider, Provider<KarmaStateRepository2> cartRepositoryProvider, Provider<AccountsBundleStorage> productRepositoryProvider, Provider<KarmaStatisticsRepository2> orderRepositoryProvider, Provider<UserAccessLevelRepository> sessionRepositoryProvider) {
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.cartRepositoryProvider = cartRepositoryProvider;
        this.productRepositoryProvider = productRepositoryProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    public AccountStorageRegistry newInstance() {
        // Arguments are passed in the same order as the constructor parameters: account rating,
        // user points, karma state, accounts bundle, karma statistics, then access level.
        // AccountStorageRegistry must accept exactly this order.
        return new AccountStorageRegistry(this.accountRepositoryProvider.get(), this.profileRepositoryProvider.get(), this.cartRepositoryProvider.get(), this.productRepositoryProvider.get(), this.orderRepositoryProvider.get(), this.sessionRepositoryProvider.get());
    }

    public static Factory<AccountStorageRegistry> create(Provider<AccountRatingRepository> accountRepositoryProvider, Provider<UserPointsRepository2> profileRepositoryProvider, Provider<KarmaStateRepository2> cartRepositoryProvider, Provider<AccountsBundleStorage> productRepositoryProvider, Provider<KarmaStatisticsRepository2> orderRepositoryProvider, Provider<UserAccessLevelRepository> sessionRepositoryProvider) {
        return new ApiServiceFactory(accountRepositoryProvider, profileRepositoryProvider, cartRepositoryProvider, productRepositoryProvider, orderRepositoryProvider, sessionRepositoryProvider);
    }

    @Override
    public Object get() {
        return this.newInstance();
    }
}

/*
 * Builds an OrdersPackRepositoryProvider from a NamespacedOrdersRepository and an ErrorsHandler
 * through AppModule2.createOrdersRepository. Both come from providers read when get() runs, and
 * the module's result is null-checked before it is returned.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.helpers.ErrorsHandler;
import com.talvevan.fazonplus.repositories.NamespacedOrdersRepository;
import com.talvevan.fazonplus.repositories.OrdersPackRepositoryProvider;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;
import unnamed.Provider;

public final class TagRepositoryFactory implements Factory<OrdersPackRepositoryProvider> {
    private final AppModule2 module;

    /**
     * Supplies the NamespacedOrdersRepository, which OrderRepositoryFactory creates.
     */
    private final Provider<NamespacedOrdersRepository> orderProvider;

    private final Provider<ErrorsHandler> helpersProvider;

    public TagRepositoryFactory(AppModule2 module, Provider<NamespacedOrdersRepository> orderProvider,
            Provider<ErrorsHandler> helpersProvider) {
        this.module = module;
        this.orderProvider = orderProvider;
        this.helpersProvider = helpersProvider;
    }

    @Override
    public OrdersPackRepositoryProvider get() {
        return provideTagRepository();
    }

    public OrdersPackRepositoryProvider provideTagRepository() {
        // The orders repository goes first and the errors handler second. Each call repeats the
        // module call.
        return checkNotNull(module.createOrdersRepository(orderProvider.get(), helpersProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrdersPackRepositoryProvider> create(AppModule2 module,
            Provider<NamespacedOrdersRepository> orderProvider, Provider<ErrorsHandler> helpersProvider) {
        return new TagRepositoryFactory(module, orderProvider, helpersProvider);
    }
}

/*
 * Returns the NamespacedOrdersRepository created by AppModule2.createOrdersStorageFactory, which
 * takes no other inputs, after checking that it is not null.
 */
package com.talvevan.fazonplus.di.app;

import com.talvevan.fazonplus.repositories.NamespacedOrdersRepository;

import unnamed.Factory;
import static unnamed.Preconditions2.checkNotNull;

public final class OrderRepositoryFactory implements Factory<NamespacedOrdersRepository> {
    private final AppModule2 module;

    public OrderRepositoryFactory(AppModule2 module) {
        this.module = module;
    }

    @Override
    public NamespacedOrdersRepository get() {
        return provideOrderRepository();
    }

    public NamespacedOrdersRepository provideOrderRepository() {
        // TagRepositoryFactory takes this type as the orders repository it passes to the module.
        // Nothing is cached between calls.
        return checkNotNull(module.createOrdersStorageFactory(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NamespacedOrdersRepository> create(AppModule2 module) {
        return new OrderRepositoryFactory(module);
    }
}

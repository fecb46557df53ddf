/*
 * Value storage for OrdersPack that can also fetch one as a Single, given an untyped api object.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.orders.OrdersPack;
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage;

public interface OrdersPackRepository extends ValueStorage<OrdersPack> {

    io.reactivex.Single<OrdersPack> fetchOrdersPack(Object api);
}

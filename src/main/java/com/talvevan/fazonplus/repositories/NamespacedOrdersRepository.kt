/*
 * Marks a repository that provides named value storage for OrdersPack values.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.orders.OrdersPack
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface NamespacedOrdersRepository : NamedValueStorageProvider<OrdersPack>

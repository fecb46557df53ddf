package com.talvevan.fazonplus.dialogs.orders

import unnamed.PreferenceBinding

/**
 * The stored amount as the order presenters read and set it.
 */
internal var AmountSelector.amount: Int
    get() = getAmount()
    set(value) = setAmount(value)

internal fun AmountSelector.amount(amount: Int) = setAmount(amount)

internal val PreferenceBinding.key: String get() = name

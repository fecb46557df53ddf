package com.talvevan.fazonplus.activities.main.fragments.tabs

/**
 * The orders tab's name under the getter form the main screen reads it by.
 */
internal fun TabsFragmentNames.Companion.getOrdersFragmentName(): String = ordersFragmentName

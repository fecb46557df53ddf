/*
 * Holds the data for one purchasable pack, with is-prefixed getters that read the hot and canGet
 * values.
 */
package com.talvevan.fazonplus.activities.products.fragments.base.sections

data class PackItem(
    val rank: Int,
    val id: Long,
    val price: String,
    val hot: Boolean,
    val title: String,
    val subtitle: String,
    val canGet: Boolean,
    val discount: Int
) {
    val isHot get() = hot

    val isCanGet get() = canGet
}

/*
 * Holds the data for one row shown by FeatureAdapter; id is returned as the row's item id.
 */
package com.talvevan.fazonplus.activities.products.fragments.base.sections

data class FeatureItem(
    val title: String,
    val description: String,
    val iconURL: String,
    val visible: Boolean,
    val rank: Int,
    val id: Long
)

/*
 * Carries a billing response code together with its returned SkuDetails list.
 */
package com.talvevan.fazonplus.billing

import com.android.billingclient.api.SkuDetails

data class GetSkuDetailsResult(
    val responseCode: Int,
    val skuDetailsList: List<SkuDetails>
)

/*
 * Extends the base goods contract with one extra call that gives the crystals screen its list of
 * purchasable server crystal products.
 */
package com.talvevan.fazonplus.activities.products.fragments.crystals;

import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsView;
import com.talvevan.fazonplus.billing.server.model.ServerCrystalsProductItem;

import java.util.List;

import unnamed.PurchasableProduct;

public interface MvpCrystalsGoodsView extends BaseMvpGoodsView {

    void setItems(List<PurchasableProduct<ServerCrystalsProductItem>> packItems);
}

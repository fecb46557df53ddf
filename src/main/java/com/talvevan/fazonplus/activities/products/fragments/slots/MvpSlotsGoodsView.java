/*
 * Declares the slots goods view: pack items, two feature lists and a slots status, added to the
 * loading, content, empty and stub calls it inherits from BaseMvpGoodsView.
 */
package com.talvevan.fazonplus.activities.products.fragments.slots;

import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsView;
import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem;
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem;

import java.util.List;

import unnamed.SlotsStatus;

public interface MvpSlotsGoodsView extends BaseMvpGoodsView {

    void setItems(List<PackItem> items);

    void setFeatures(List<FeatureItem> features, List<FeatureItem> features2);

    void setSlotsStatus(SlotsStatus slotsStatus);
}

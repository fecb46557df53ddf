/*
 * Extends the base goods contract for the premium screen with setters for pack items, two feature
 * lists and a premium status.
 */
package com.talvevan.fazonplus.activities.products.fragments.premium;

import com.talvevan.fazonplus.activities.products.fragments.base.BaseMvpGoodsView;
import com.talvevan.fazonplus.activities.products.fragments.base.sections.FeatureItem;
import com.talvevan.fazonplus.activities.products.fragments.base.sections.PackItem;

import java.util.List;

import unnamed.PremiumStatus;

public interface MvpPremiumGoodsView extends BaseMvpGoodsView {

    void setItems(List<PackItem> packItems);

    /**
     * Both lists arrive in one call, so they are set together.
     */
    void setFeatures(List<FeatureItem> availableFeatures, List<FeatureItem> toggleFeatures);

    void setPremiumStatus(PremiumStatus premiumStatus);
}

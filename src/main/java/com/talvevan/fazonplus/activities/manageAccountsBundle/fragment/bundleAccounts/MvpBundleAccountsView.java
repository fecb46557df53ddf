/*
 * Declares the calls made on the bundle accounts screen's view: account and slot lists, empty slot
 * count, crystal price and balance, buying state, one-shot purchase events and two status
 * refreshes. MvpBundleAccountsView$$State implements these calls to record and forward each one.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.bundleAccounts;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.account.AccountInfo;
import com.talvevan.fazonplus.model.bundle.BundleAccount;

import java.util.List;

public interface MvpBundleAccountsView extends MvpView {
    void setCurrentAccount(AccountInfo currentAccount);

    /**
     * Authorized slots arrive as AccountInfo entries, while unauthorized ones below arrive as
     * BundleAccount entries.
     */
    void setAuthorizedSlots(List<AccountInfo> authorizedSlots);

    void setUnauthorizedSlots(List<BundleAccount> BundleAccounts);

    void setEmptySlotsCount(int count);

    void setBlockingDialogVisibility(boolean visible);

    void setSlotPriceInCrystals(int price);

    void setEnabledBuyingSlotsForCrystals(boolean isEnabled);

    void onNotEnoughCrystalsForBuyingSlot();

    void onSlotBought();

    void showConfirmationBuyingSlotForCrystalsDialog(int price);

    void setUserCrystals(int crystals);

    void refreshStatus();

    void refreshStatusDetailed();
}

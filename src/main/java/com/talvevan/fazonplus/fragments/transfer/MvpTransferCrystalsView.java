/*
 * Declares the calls made on the crystal transfer screen as a Moxy MvpView, so that
 * MvpTransferCrystalsView$$State can queue and replay them. Each of the 21 abstract methods has a
 * matching command in that state class. The two default methods add no command of their own and
 * only forward to setBundleAdviceVisible and setCommissionInBundle.
 */
package com.talvevan.fazonplus.fragments.transfer;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.FaveUserEntity;
import com.talvevan.fazonplus.model.bundle.BundleAccount;
import com.talvevan.fazonplus.model.transferCrystals.CrystalsTransferTransaction;

import java.util.List;

public interface MvpTransferCrystalsView extends MvpView {

    void showTransferCrystalsStatus();

    void hideTransferCrystalsStatus();

    void setFaveUsers(List<FaveUserEntity> users);

    void setBundleAccounts(List<BundleAccount> bundleAccounts);

    void setReceiverAvatarURL(String url);

    void setMaxAmountCrystals(int max);

    void setMinAmountCrystals(int min);

    void setAmountCrystals(int amount);

    void setSendButtonEnabled(boolean enable);

    void setFee(String fee);

    void showUpdatingTransactionsStatus();

    void hideUpdatingTransactionsStatus();

    void setTransactions(List<CrystalsTransferTransaction> toList);

    void setReceiverShortLink(String shortLink);

    void showCreateFaveState();

    void hideCreateFaveState();

    void onReceiverShortLinkFieldEmpty();

    void onCrystalsSend();

    void setUserCrystals(int crystals);

    void setCommissionInBundle(int commission);

    void setBundleAdviceVisible(boolean visible);

    /** The bundle advice under the names the presenter calls. */
    default void setBundleHintVisible(boolean visible) {
        setBundleAdviceVisible(visible);
    }

    /**
     * Forwards the percent unchanged as the commission. In an implementation that does not
     * override it, setBundleTransfersFeePercent(3) becomes setCommissionInBundle(3), and in the
     * state class it is recorded under that command.
     */
    default void setBundleTransfersFeePercent(int percent) {
        setCommissionInBundle(percent);
    }

}

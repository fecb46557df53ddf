/*
 * Declares the reauthentication view: accounts, a status provider keyed by Long, a message id,
 * progress or content, one-shot notices and button switches.
 */
package com.talvevan.fazonplus.activities.reauth;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.account.AccountInfo;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface MvpReauthView extends MvpView {
    void setAccounts(List<AccountInfo> accounts);
    void setAccountReauthStatusProvider(Function1<? super Long, ? extends AccountReauthStatus> accountReauthStatusProvider);

    void setMessage(int messageId);

    void showContent();
    void showProgress();
    /**
     * Delegates to showProgress, so implementations that don't override it, such as
     * MvpReauthView$$State, treat it as plain showProgress.
     */
    default void showProgressBlock() {
        showProgress();
    }
    void setUserMessagesEnabled(boolean enabled);
    void noticeNotAllAccountsReauthenticated();
    void noticeNoReauthenticatedAccounts();
    void setBackPressedEnabled(boolean backPressedEnabled);
    void setDoneButtonEnabled(boolean enabled);
}

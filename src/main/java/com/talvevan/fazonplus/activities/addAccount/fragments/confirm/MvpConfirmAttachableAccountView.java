/*
 * View contract with two callbacks marking an operation's start and its finish.
 */
package com.talvevan.fazonplus.activities.addAccount.fragments.confirm;

import com.arellomobile.mvp.MvpView;

public interface MvpConfirmAttachableAccountView extends MvpView {

    void showOperationStarted();

    void showOperationFinished();
}

/*
 * The two calls a view implements to show or hide the inviter prompt.
 */
package com.talvevan.fazonplus.activities.authentication.fragments.specifyInviter;

import com.arellomobile.mvp.MvpView;

public interface MvpSpecifyInviterView extends MvpView {

    void showSpecifyInviter();

    void hideSpecifyInviter();

}

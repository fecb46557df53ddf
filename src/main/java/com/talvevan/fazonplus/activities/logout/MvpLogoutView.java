/*
 * Empty MVP view contract for logout that adds no calls to MvpView.
 */
package com.talvevan.fazonplus.activities.logout;

import com.arellomobile.mvp.MvpView;

public interface MvpLogoutView extends MvpView
{

}

/*
 * State class for MvpLogoutView with no commands, since that interface declares no methods.
 */
package com.talvevan.fazonplus.activities.logout;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class MvpLogoutView$$State
        extends MvpViewState<MvpLogoutView>
        implements MvpLogoutView
{

}

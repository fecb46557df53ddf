package com.talvevan.fazonplus.activities.logout;

import unnamed.ViewStateSupplier;

/**
 * Empty because MvpLogoutView declares no methods to wrap as commands.
 */
public class MvpLogoutView$$State
        extends ViewStateSupplier<MvpLogoutView>
        implements MvpLogoutView
{

}

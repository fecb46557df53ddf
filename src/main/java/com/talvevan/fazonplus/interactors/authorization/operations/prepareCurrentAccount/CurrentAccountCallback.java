/*
 * Single-method callback that receives an AccountInfo once the current account is ready.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.prepareCurrentAccount;

import com.talvevan.fazonplus.model.account.AccountInfo;

public interface CurrentAccountCallback {
    void onAccountReady(AccountInfo accountInfo);
}

/*
 * Contract for storing and removing accounts in a session store, either as whole AccountInfo
 * objects or by account id.
 */
package com.talvevan.fazonplus.interactors.operation;

import com.talvevan.fazonplus.model.account.AccountInfo;

public interface AccountSessionStore {
    void storeAccount(AccountInfo account);
    void storeAccountId(String accountId);
    void removeAccount(AccountInfo account);
    void removeAccountId(String accountId);
}

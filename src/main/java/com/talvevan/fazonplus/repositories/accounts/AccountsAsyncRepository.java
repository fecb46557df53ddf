/*
 * Account store whose reads (current account, lookup by id, full list, hasAccount) return at once,
 * while every write, clear and reload returns a Future. observeState streams AccountsSnapshot
 * values, each pairing the current account with the full account list.
 */
package com.talvevan.fazonplus.repositories.accounts;

import com.talvevan.fazonplus.model.account.AccountInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Future;

public interface AccountsAsyncRepository {

    AccountInfo getCurrentAccount();

    AccountInfo getAccountById(String id);

    Future<?> saveAccount(AccountInfo account);

    Future<?> saveAccounts(List<AccountInfo> accounts);

    Future<?> clearAccounts();

    Future<?> removeAccount(AccountInfo account) throws Throwable;

    List<AccountInfo> getAllAccounts();

    Future<?> updateAccount(AccountInfo account) throws Throwable;

    boolean hasAccount();

    Observable<AccountsSnapshot> observeState();

    Future<?> reload();

    interface AccountsSnapshot {
        AccountInfo getCurrentAccount();
        List<AccountInfo> getAllAccounts();
    }
}

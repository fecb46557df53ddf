/*
 * Synchronous account store: writes return nothing and reads return AccountInfo directly. The
 * observe methods stream KOptional values, so an absent current or last account is still emitted
 * as a value.
 */
package com.talvevan.fazonplus.repositories.accounts;

import com.talvevan.fazonplus.model.account.AccountInfo;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Pair;

import utils.KOptional;

public interface AccountsRepository {

    AccountInfo getCurrentAccount();

    AccountInfo getAccountById(String id);

    void saveAccount(AccountInfo account);

    void saveAccounts(List<AccountInfo> accounts);

    AccountInfo getLastAccount();

    void removeAccount(AccountInfo account);

    List<AccountInfo> getAllAccounts();

    void updateAccount(AccountInfo account) throws Throwable;

    void selectAccount(AccountInfo account);

    boolean hasAccount();

    void clearAccounts();

    Observable<KOptional<AccountInfo>> observeCurrentAccount();

    Observable<KOptional<AccountInfo>> observeLastAccount();

    Observable<List<AccountInfo>> observeAllAccounts();

    /**
     * Streams the current account and the full account list together as one Pair, so a subscriber
     * sees both in a single emission; observeLastAndAccounts does the same for the last account.
     */
    Observable<Pair<KOptional<AccountInfo>, List<AccountInfo>>> observeCurrentAndAccounts();

    Observable<Pair<KOptional<AccountInfo>, List<AccountInfo>>> observeLastAndAccounts();

    void reload();
}

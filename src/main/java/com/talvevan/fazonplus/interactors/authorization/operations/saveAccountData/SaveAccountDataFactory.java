/*
 * Builds AccountDataSaver instances from seven injected Providers covering accounts, the gaining
 * service, bundle settings, points, access level, user info and stored posts. The constructor only
 * keeps the providers. Each call to get() or newAccountDataSaver() resolves every provider once,
 * in declaration order, and passes the results positionally. provideFactory is the static entry
 * point and returns the same factory as Factory<AccountDataSaver>.
 */
package com.talvevan.fazonplus.interactors.authorization.operations.saveAccountData;

import com.talvevan.fazonplus.repositories.AccountsBundleRepositoryProvider;
import com.talvevan.fazonplus.repositories.InstagramUserInfoRepository;
import com.talvevan.fazonplus.repositories.UserAccessLevelRepository;
import com.talvevan.fazonplus.repositories.UserPointsRepository2;
import com.talvevan.fazonplus.repositories.accounts.AccountsRepository;
import com.talvevan.fazonplus.gainersettings.GainingService;
import com.talvevan.fazonplus.storages.posts.PostsDao;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Implements Factory without a type argument, so get() is declared to return Object.
 */
public final class SaveAccountDataFactory implements Factory {

    private final Provider<AccountsRepository> accountsRepository;

    private final Provider<GainingService> gsService;

    private final Provider<AccountsBundleRepositoryProvider> settingsRepository;

    private final Provider<UserPointsRepository2> tokenRepository;

    private final Provider<UserAccessLevelRepository> cookieRepository;

    private final Provider<InstagramUserInfoRepository> serverConfigRepository;

    private final Provider<PostsDao> postsStorage;

    /**
     * Stores providers only, so no dependency is created while the factory itself is built.
     */
    public SaveAccountDataFactory(Provider<AccountsRepository> accountsRepository, Provider<GainingService> gsService, Provider<AccountsBundleRepositoryProvider> settingsRepository, Provider<UserPointsRepository2> tokenRepository, Provider<UserAccessLevelRepository> cookieRepository, Provider<InstagramUserInfoRepository> serverConfigRepository, Provider<PostsDao> postsStorage) {
        this.accountsRepository = accountsRepository;
        this.gsService = gsService;
        this.settingsRepository = settingsRepository;
        this.tokenRepository = tokenRepository;
        this.cookieRepository = cookieRepository;
        this.serverConfigRepository = serverConfigRepository;
        this.postsStorage = postsStorage;
    }

    @Override
    public Object get() {
        return newAccountDataSaver();
    }

    public static Factory<AccountDataSaver> provideFactory(Provider<AccountsRepository> accountsRepository, Provider<GainingService> gsService, Provider<AccountsBundleRepositoryProvider> settingsRepository, Provider<UserPointsRepository2> tokenRepository, Provider<UserAccessLevelRepository> cookieRepository, Provider<InstagramUserInfoRepository> serverConfigRepository, Provider<PostsDao> postsStorage) {
        return new SaveAccountDataFactory(accountsRepository, gsService, settingsRepository, tokenRepository, cookieRepository, serverConfigRepository, postsStorage);
    }

    /**
     * Arguments are passed by position: tokenRepository supplies the UserPointsRepository2 and
     * cookieRepository supplies the UserAccessLevelRepository. Keep this argument order in step
     * with the AccountDataSaver constructor.
     */
    public AccountDataSaver newAccountDataSaver() {
        return new AccountDataSaver(accountsRepository.get(), gsService.get(), settingsRepository.get(), tokenRepository.get(), cookieRepository.get(), serverConfigRepository.get(), postsStorage.get());
    }
}

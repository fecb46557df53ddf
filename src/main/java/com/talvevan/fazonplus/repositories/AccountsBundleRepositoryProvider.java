package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.bundle.AccountsBundleState;
import com.talvevan.fazonplus.repositories.common.valueRepository.ApiValueRepository;

/**
 * Extends ApiValueRepository, not RepositoryFactory as the other provider interfaces here do.
 */
public interface AccountsBundleRepositoryProvider extends ApiValueRepository<AccountsBundleState> {

    /**
     * The bundle state stored now; throws when none has been loaded.
     */
    default AccountsBundleState currentBundle() {
        return getValueNow();
    }

    /**
     * The bundle state stored now, or null when none has been loaded (the auth callbacks' name).
     */
    default AccountsBundleState getState() {
        return getValue();
    }
}

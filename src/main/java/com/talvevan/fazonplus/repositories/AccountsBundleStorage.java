/*
 * Value storage typed to AccountsBundleState, declaring nothing beyond what ValueStorage already
 * offers.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.bundle.AccountsBundleState;
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage;

public interface AccountsBundleStorage extends ValueStorage<AccountsBundleState> {
}

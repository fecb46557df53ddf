/*
 * Value repository typed to AccountsBundleState; it adds no methods beyond those of
 * ValueRepository.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.bundle.AccountsBundleState;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface AccountsBundleRepository extends ValueRepository<AccountsBundleState> {
}

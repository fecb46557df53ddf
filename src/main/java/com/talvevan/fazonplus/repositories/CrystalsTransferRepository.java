/*
 * Value repository for CrystalsTransferTransactions; it inherits everything from ValueRepository
 * and adds no methods.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.CrystalsTransferTransactions;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface CrystalsTransferRepository extends ValueRepository<CrystalsTransferTransactions> {
}

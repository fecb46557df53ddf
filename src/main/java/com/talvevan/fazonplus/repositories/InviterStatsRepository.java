/*
 * Value repository typed to InviterStats; it declares no extra methods.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.InviterStats;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface InviterStatsRepository extends ValueRepository<InviterStats> {
}

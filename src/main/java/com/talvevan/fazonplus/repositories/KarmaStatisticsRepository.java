/*
 * Value repository holding KarmaStatistics; all its behaviour comes from ValueRepository.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.user.energy.KarmaStatistics;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface KarmaStatisticsRepository extends ValueRepository<KarmaStatistics> {
}

/*
 * Value repository typed to KarmaState, with no methods beyond ValueRepository.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.KarmaState;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface KarmaStateRepository extends ValueRepository<KarmaState> {
}

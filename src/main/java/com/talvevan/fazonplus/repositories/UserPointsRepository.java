/*
 * Value repository typed to UserPoints, taking all its methods from ValueRepository.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.user.UserPoints;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface UserPointsRepository
        extends ValueRepository<UserPoints> {
}

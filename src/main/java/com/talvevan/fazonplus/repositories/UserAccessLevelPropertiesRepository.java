/*
 * Value repository typed to UserAccessLevelProperties; the empty body adds nothing to
 * ValueRepository.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.user.UserAccessLevelProperties;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface UserAccessLevelPropertiesRepository extends ValueRepository<UserAccessLevelProperties> {

}

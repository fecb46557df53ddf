/*
 * Interface that gives access to a stored UserAccessLevelProperties value through
 * NamedValueStorageProvider.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface UserAccessLevelRepository : NamedValueStorageProvider<UserAccessLevelProperties>

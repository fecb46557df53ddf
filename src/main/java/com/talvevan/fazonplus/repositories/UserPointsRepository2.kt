/*
 * Interface that gives access to a stored UserPoints value through NamedValueStorageProvider.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface UserPointsRepository2 : NamedValueStorageProvider<UserPoints>

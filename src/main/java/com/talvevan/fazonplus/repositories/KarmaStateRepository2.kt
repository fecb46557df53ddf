/*
 * Value storage provider for KarmaState, adding no members of its own.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.KarmaState
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface KarmaStateRepository2: NamedValueStorageProvider<KarmaState>

/*
 * Interface that gives access to a stored AccountRating value through NamedValueStorageProvider.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.AccountRating
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface AccountRatingRepository : NamedValueStorageProvider<AccountRating>

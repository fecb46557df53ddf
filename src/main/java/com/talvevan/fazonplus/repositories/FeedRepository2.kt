/*
 * Value storage provider for Feed, adding no members of its own.
 */
package com.talvevan.fazonplus.repositories

import com.talvevan.fazonplus.model.user.feed.Feed
import com.talvevan.fazonplus.repositories.common.valueRepository.NamedValueStorageProvider

interface FeedRepository2 : NamedValueStorageProvider<Feed>

/*
 * Value repository typed to Feed, adding nothing to ValueRepository.
 */
package com.talvevan.fazonplus.repositories;

import com.talvevan.fazonplus.model.user.feed.Feed;
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository;

public interface FeedRepository extends ValueRepository<Feed> {
}

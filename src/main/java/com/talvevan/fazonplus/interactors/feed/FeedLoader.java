/*
 * Contract that loads feed data for one request and emits the consumed-message result once.
 */
package com.talvevan.fazonplus.interactors.feed;

import io.reactivex.Single;

public interface FeedLoader {
    Single<MessageConsumed> loadFeed(MessageRequest request);
}

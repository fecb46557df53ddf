package com.talvevan.fazonplus.interactors.feed;

import io.reactivex.o;

public interface FeedLoader {
    /**
     * Maps one MessageRequest to the returned source of MessageConsumed values.
     */
    o<MessageConsumed> loadFeed(MessageRequest request);
}

package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.user.feed.Feed
import org.json.JSONObject
import unnamed.ViewAction

/**
 * Holds no state; the result comes straight from Feed.of.
 */
class FeedParser : ViewAction<JSONObject, Feed> {
    override operator fun invoke(p1: JSONObject): Feed {
        return this.parse(p1)
    }

    fun parse(p1: JSONObject): Feed {
        return Feed.of(p1)
    }
}

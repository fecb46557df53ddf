/*
 * Input to FeedMessageInteractor, which sends only message.id to the API.
 */
package com.talvevan.fazonplus.interactors.feed

import com.talvevan.fazonplus.model.user.feed.Message

class MessageRequest(val message: Message)

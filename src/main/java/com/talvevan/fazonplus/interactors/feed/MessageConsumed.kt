/*
 * The success value of FeedMessageInteractor, holding the request it answered without exposing it.
 */
package com.talvevan.fazonplus.interactors.feed

class MessageConsumed(private val request: MessageRequest)

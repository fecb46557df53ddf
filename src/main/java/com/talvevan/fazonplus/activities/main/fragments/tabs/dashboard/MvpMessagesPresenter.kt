/*
 * Consumes a private message through the feed loader, then removes it from the cached feed and
 * deletes it from the view. On failure the view rolls the message back.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard

import com.talvevan.fazonplus.interactors.feed.FeedLoader
import com.talvevan.fazonplus.interactors.feed.MessageRequest
import com.talvevan.fazonplus.model.user.feed.Message
import com.talvevan.fazonplus.mvp.MvpRxPresenter
import com.talvevan.fazonplus.repositories.FeedRepository

class MvpMessagesPresenter(
        private val consumePrivateMessageInteractor: FeedLoader,
        private val feedRepository: FeedRepository

) : MvpRxPresenter<MvpMessagesView>() {

    fun consumeMessage(message: Message) {

        consumePrivateMessageInteractor.loadFeed(MessageRequest(message))
                .doOnSuccess { feedRepository.update { feed -> feed?.copy(messages = feed.messages - message) } }
                .subscribe(
                        { viewState.delete(message) },
                        { viewState.rollback(message) }
                )
                .addTo()
    }

}

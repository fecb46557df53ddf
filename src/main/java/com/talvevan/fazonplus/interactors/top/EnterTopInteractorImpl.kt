/*
 * Enters a TOP for the selected target user. It takes the first user the use case emits and builds
 * Params from the TOP id and that user's language key and short link. EnterTopSubscriber then runs
 * the request. Errors are reported to the user-messages bus under the "top" path, and the work
 * runs on the io scheduler and finishes on ui.
 */
package com.talvevan.fazonplus.interactors.top

import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.interactors.top.useCases.TargetUserUseCase
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable

class EnterTopInteractorImpl(
        internal val api: Api,
        private val schedulers: RxSourceProvider,
        private val userMessagesBus : UserMessagesBus,
        internal val entitiesUpdater: JsMethodResultCallback,
        private val getSelectedTOPTargetUserUseCase: TargetUserUseCase
) : EnterTOPInteractor {

    override fun enterTop(topId : Long): Completable {
        // If the stream completes without a user, firstOrError fails with NoSuchElementException,
        // and that error never reaches enterTopAsync's reporting.
        return getSelectedTOPTargetUserUseCase.getTargetUser().firstOrError().flatMapCompletable{ user ->
            enterTopAsync(EnterTOPInteractor.Params(
                packageID = topId,
                languageKey = user.languageKey,
                shortLink = user.shortLink
            ))
        }
    }

    fun enterTopAsync(param : EnterTOPInteractor.Params) : Completable {
        return Completable.create(EnterTopSubscriber(this, param))
                .doOnError({ thr -> userMessagesBus.reportError(TOP_ERROR_PATH, thr) })
                .subscribeOn(schedulers.ioScheduler)
                .observeOn(schedulers.ui)
    }

    companion object {
        private const val TOP_ERROR_PATH = "top"
    }
}

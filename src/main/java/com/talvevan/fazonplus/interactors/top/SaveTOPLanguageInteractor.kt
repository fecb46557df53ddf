/*
 * Stores a chosen language key for whoever is currently targeted. If the account has a selected
 * relation, the key is saved under the target's instagramID, otherwise under the account's own
 * siteId. The write runs on the io scheduler, and the result is delivered on the ui scheduler.
 */
package com.talvevan.fazonplus.interactors.top

import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.top.TOPLanguage
import com.talvevan.fazonplus.storages.top.TOPLanguageEntity
import com.talvevan.fazonplus.storages.top.TOPTargetDao
import com.talvevan.fazonplus.storages.top.TopTargetDao
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Single

class SaveTOPLanguageInteractor(
    private val topTargetUsersDAO: TopTargetDao,
    private val topLanguagesDAO: TOPTargetDao,
    private val schedulers: RxSourceProvider,
    private val account: AccountInfo
): LanguageToggleInteractor {
    override fun toggleLanguage(language: TOPLanguage): Single<Boolean> {
        return Single.create<Boolean> {
            try {
                // The disposal checks skip the write, and any emission, once the subscriber has
                // gone away.
                if (it.isDisposed) return@create
                val selectedTarget = topTargetUsersDAO.findByOwnerId(account.siteId)

                if (selectedTarget != null) {
                    topLanguagesDAO.insertTarget(
                        TOPLanguageEntity(
                            instagramID = selectedTarget.targetInstagramID,
                            languageKey = language.languageKey
                        )
                    )
                } else {
                    topLanguagesDAO.insertTarget(
                        TOPLanguageEntity(
                            instagramID = account.siteId,
                            languageKey = language.languageKey
                        )
                    )
                }

                if (it.isDisposed) return@create
                // The result is always true. Failures arrive only through onError.
                it.onSuccess(true)
            } catch (t: Throwable) {
                if (it.isDisposed) return@create
                it.onError(t)
            }
        }.subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.ui)
    }
}

/*
 * Streams the language for the account's current target. The first target relation stored under
 * the account's site id picks the target id. The first language entity stored for that target
 * supplies a language key, and the repository resolves that key to a TOPLanguage. A missing
 * relation falls back to the account's own site id, and a missing entity or unknown key falls back
 * to the repository's selected language.
 */
package com.talvevan.fazonplus.interactors.top.useCases

import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.top.TOPLanguage
import com.talvevan.fazonplus.repositories.top.TopLanguageRepository
import com.talvevan.fazonplus.storages.top.TOPLanguageEntity
import com.talvevan.fazonplus.storages.top.TOPTargetDao
import com.talvevan.fazonplus.storages.top.TOPTargetRelationEntity
import com.talvevan.fazonplus.storages.top.TopTargetDao
import io.reactivex.Flowable
import utils.KOptional

internal class TopLanguageUseCaseImpl(
    private val defaultTopLanguagesRepository: TopLanguageRepository,
    private val topTargetUsersDAO: TopTargetDao,
    private val topLanguagesDAO: TOPTargetDao,
    private val account: AccountInfo
): LanguageUseCase {

    /**
     * The argument of defaultIfEmpty is evaluated when the chain is built, so getSelected() runs
     * once per call. That value is emitted only if the relation stream completes without emitting.
     */
    override fun getLanguage(): Flowable<TOPLanguage> {
        // switchMap drops the previous target's language subscription whenever the relation list
        // changes, so only the latest target's language is emitted.
        return topTargetUsersDAO.observeByOwnerId(account.siteId)
            .map(FirstRelationOptionalMapper::toFirstOptionalRelation)
            // Without a target relation the account's own site id is used
            .map { it.orElseGet { TOPTargetRelationEntity(account.siteId, account.siteId) } }
            .switchMap { topTargetRelationEntity ->
                topLanguagesDAO.getTargetsByOwner(topTargetRelationEntity.targetInstagramID)
                    .map(FirstLanguageOptionalMapper::toFirstOptionalEntity)
                    .map { languageEntity: KOptional<TOPLanguageEntity> ->
                        languageEntity.flatMap { topLanguageEntity ->
                            defaultTopLanguagesRepository.findByCode(topLanguageEntity.languageKey)
                                .orElseGet(defaultTopLanguagesRepository::getSelected)
                        }.orElseGet(defaultTopLanguagesRepository::getSelected)
                    }
            }.defaultIfEmpty(defaultTopLanguagesRepository.getSelected())
    }

    private object FirstRelationOptionalMapper {

        /**
         * An empty list gives an empty optional, and any relations after the first are ignored.
         */
        fun toFirstOptionalRelation(list: List<TOPTargetRelationEntity>): KOptional<TOPTargetRelationEntity> {
            return KOptional.ofNullable(list.firstOrNull())
        }
    }

    private object FirstLanguageOptionalMapper {

        fun toFirstOptionalEntity(list: List<TOPLanguageEntity>): KOptional<TOPLanguageEntity> {
            return KOptional.ofNullable(list.firstOrNull())
        }
    }
}

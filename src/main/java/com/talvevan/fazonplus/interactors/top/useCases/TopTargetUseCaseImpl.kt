/*
 * Streams the TOPTargetUser to show for the account. The first target relation for the account's
 * site id is paired with the first fave user recorded for that target, and the pair supplies the
 * site id, short link and avatar. Without a relation, or when the target has no fave user, the
 * account's own data is used and the user is marked as own. The first language entity of the
 * chosen site id gives the language key, with the repository's selected language as fallback.
 */
package com.talvevan.fazonplus.interactors.top.useCases

import android.annotation.SuppressLint
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.repositories.top.TopLanguageRepository
import com.talvevan.fazonplus.storages.top.TOPLanguageEntity
import com.talvevan.fazonplus.storages.top.TOPTargetDao
import com.talvevan.fazonplus.storages.top.TOPTargetRelationEntity
import com.talvevan.fazonplus.storages.top.TopTargetDao
import io.reactivex.Flowable
import utils.KOptional

internal class TopTargetUseCaseImpl(
    private val account: AccountInfo,
    private val topLanguagesDAO: TOPTargetDao,
    private val topTargetRelationsDAO: TopTargetDao,
    private val faveUsersRepository: FaveUsersRepository,
    private val defaultTOPLanguagesRepository: TopLanguageRepository
): TargetUserUseCase {

    @SuppressLint("LongLogTag")
    override fun getTargetUser(): Flowable<TOPTargetUser> {
        // Each new relation list restarts the fave-user subscription through switchMap. A target
        // with no fave user maps to an empty optional, just like having no relation. The trailing
        // distinctUntilChanged drops emissions that compare equal to the previous user.
        return topTargetRelationsDAO.observeByOwnerId(account.siteId)
            .map(FirstRelationOptionalMapper::toFirstOptional)
            .switchMap { topTargetRelationOptional ->
                topTargetRelationOptional.flatMap { topTargetRelation ->
                    faveUsersRepository.observeFaveUsersOf(topTargetRelation.targetInstagramID)
                        .map(FirstFaveUserOptionalMapper::toFirstOptionalFaveUser)
                        .map { faveUserOptional ->
                            faveUserOptional.flatMap { faveUser ->
                                topTargetRelation to faveUser
                            }
                        }
                }.orElseGet(EmptyPairFlowableSupplier::emptyPair)
            }
            .switchMap { pairOptional: KOptional<Pair<TOPTargetRelationEntity, FaveUserEntity>> ->
                val finalSiteId: String
                val finalShortLink: String
                val finalAvatarURL: String
                val finalIsOwn: Boolean

                // A null pair covers both cases: no relation, or a relation whose target has no
                // fave user yet.
                val pair = pairOptional.value

                // Without a target relation the account itself is the target
                if (pair == null) {
                    finalSiteId = account.siteId
                    finalShortLink = account.shortLink
                    finalAvatarURL = account.avatarURL
                    finalIsOwn = true
                } else {
                    val (topTargetRelation, faveUser) = pair
                    finalSiteId =  topTargetRelation.targetInstagramID
                    finalShortLink = faveUser.shortLink
                    finalAvatarURL = faveUser.avatarURL
                    // A relation that points back at the account's own site id still counts as
                    // own. For example, siteId "a" targeting "a" gives isOwn true, while the link
                    // and avatar still come from the fave user.
                    finalIsOwn = topTargetRelation.targetInstagramID == account.siteId
                }

                // The lookup keys off the final site id, so the fallback case reads the account's
                // own language entities, and a switch of target cancels the previous language
                // stream.
                topLanguagesDAO.getTargetsByOwner(finalSiteId)
                    .map(FirstLanguageOptionalMapper::toFirstOptionalLanguage)
                    .map { languageEntityOptional ->
                        languageEntityOptional.flatMap(LanguageKeyGetter::getLanguageKey)
                            .orElseGet { defaultTOPLanguagesRepository.getSelected().languageKey }
                    }
                    .map { languageKey ->
                        TOPTargetUser(finalShortLink, finalAvatarURL, finalSiteId, languageKey, finalIsOwn)
                    }
            }.distinctUntilChanged()
    }

    private object FirstRelationOptionalMapper {

        fun toFirstOptional(list: List<TOPTargetRelationEntity>): KOptional<TOPTargetRelationEntity> {
            return KOptional.ofNullable(list.firstOrNull())
        }
    }

    private object FirstFaveUserOptionalMapper {

        fun toFirstOptionalFaveUser(list: List<FaveUserEntity>): KOptional<FaveUserEntity> {
            return KOptional.ofNullable(list.firstOrNull())
        }
    }

    private object EmptyPairFlowableSupplier {

        /**
         * Emits one empty optional rather than nothing. The next switchMap still runs and builds
         * an account-based user.
         */
        fun emptyPair(): Flowable<KOptional<Pair<TOPTargetRelationEntity, FaveUserEntity>>> {
            return Flowable.just(KOptional.empty())
        }
    }

    private object FirstLanguageOptionalMapper {

        /**
         * An empty list gives an empty optional, which later becomes the selected language's key.
         */
        fun toFirstOptionalLanguage(list: List<TOPLanguageEntity>): KOptional<TOPLanguageEntity> {
            return KOptional.ofNullable(list.firstOrNull())
        }
    }

    private object LanguageKeyGetter {
        fun getLanguageKey(languageEntity: TOPLanguageEntity): String {
            return languageEntity.languageKey
        }
    }

    companion object
}

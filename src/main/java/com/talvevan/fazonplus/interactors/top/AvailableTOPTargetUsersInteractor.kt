/*
 * Builds the stream of target users offered for selection and keeps the own account first and the
 * currently selected target second. Saved users are turned into TOPTargetUser values with a stored
 * or default language, and the own account is appended once. Each new user list is then paired,
 * through switchMap, with a live lookup of the account's selected relation, which falls back to
 * the own account. The list is reordered and wrapped in AvailableTOPTargetUsers. Database work
 * runs on the io scheduler and results arrive on the ui scheduler.
 */
package com.talvevan.fazonplus.interactors.top

import android.annotation.SuppressLint
import com.talvevan.fazonplus.model.FaveUserEntity
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.model.top.AvailableTOPTargetUsers
import com.talvevan.fazonplus.model.top.TOPTargetUser
import com.talvevan.fazonplus.repositories.top.TopLanguageRepository
import com.talvevan.fazonplus.storages.faveUsers.FaveUsersDao
import com.talvevan.fazonplus.storages.top.TOPTargetDao
import com.talvevan.fazonplus.storages.top.TOPTargetRelationEntity
import com.talvevan.fazonplus.storages.top.TopTargetDao
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Flowable
import utils.KOptional

class AvailableTOPTargetUsersInteractor(
    private val schedulers: RxSourceProvider,
    private val faveUsersEntityDao: FaveUsersDao,
    private val topTargetRelationsDAO: TopTargetDao,
    private val topLanguagesDAO: TOPTargetDao,
    private val defaultTOPLanguagesRepository: TopLanguageRepository,
    private val account: AccountInfo
): AvailableTargetUsersInteractor {

    /**
     * Read again on every access, so users without a stored language pick up the repository's
     * current selection each time the list is rebuilt.
     */
    private val defaultLanguageKey: String
        get() = defaultTOPLanguagesRepository.selected.languageKey

    @SuppressLint("LongLogTag")
    fun observe(): Flowable<AvailableTOPTargetUsers> {
        return faveUsersEntityDao.observeAll()
            .map(FaveUsersMapper()::toTargetUsers)
            .switchMap(RelationPairLookup()::toRelationPairs)
            .map {

                val list = it.first.toMutableList()

                // The selected user always comes from this same list, matched by instagramID, so a
                // negative index is not expected here.
                val selectedIndex = list.indexOfFirst { user -> user.instagramID == it.second.instagramID }
                // Both indices are taken before any move. The own account is appended last, so
                // moving an earlier selected entry leaves its index unchanged. For [A,B,C,Me] with
                // B selected: [B,A,C,Me], then [Me,B,A,C].
                val currentAccountIndex = list.indexOfFirst { user -> user.instagramID == account.siteId }

                if (selectedIndex < 0) throw IllegalStateException()

                // The selected target goes first, then the own account is put in front of it
                if(selectedIndex != currentAccountIndex) {
                    list.moveToFront(selectedIndex)
                }

                if (currentAccountIndex < 0) throw IllegalStateException()

                list.moveToFront(currentAccountIndex)

                it.copy(first = list)
            }
            .map(AvailableTargetUsersMapper::toAvailableTargetUsers)
    }

    /**
     * Same stream as observe(), with subscription moved to the io scheduler and delivery to the ui
     * scheduler.
     */
    override fun getAvailableTargetUsers(): Flowable<AvailableTOPTargetUsers> {
        return observe()
            .subscribeOn(schedulers.ioScheduler)
            .observeOn(schedulers.ui)
    }

    private fun <T>MutableList<T>.moveToFront(index: Int) {
        // removeAt returns the removed element, so the element is inserted at index 0 and the ones
        // before it shift right by one.
        add(0, removeAt(index))
    }

    private inner class FaveUsersMapper {
        fun toTargetUsers(faveUsers: List<FaveUserEntity>): List<TOPTargetUser> {
            return faveUsers.map { fu ->
                val isCurrentAccount = fu.siteId.equals(account.siteId, ignoreCase = true)
                // A user with no stored language gets the default key.
                val preferredLang = topLanguagesDAO.findTarget(fu.siteId)?.languageKey ?: defaultLanguageKey
                TOPTargetUser(fu.shortLink, fu.avatarURL, fu.siteId, preferredLang, isCurrentAccount)
            }.toMutableList().apply {
                // Drops any saved entry for the own account, then appends one built from
                // AccountInfo with isCurrentAccount set. distinctBy keeps the first entry for each
                // instagramID.
                removeAll { it.instagramID == account.siteId }
                val preferredLang = topLanguagesDAO.findTarget(account.siteId)?.languageKey ?: defaultLanguageKey
                add(TOPTargetUser(account.shortLink, account.avatarURL, account.siteId, preferredLang, true))
            }.distinctBy { it.instagramID }
        }
    }

    private inner class RelationPairLookup {
        fun toRelationPairs(targets: List<TOPTargetUser>): Flowable<Pair<List<TOPTargetUser>, TOPTargetUser>> {
            // Emits again whenever the owner's relations change. switchMap drops this subscription
            // when a new user list arrives.
            return topTargetRelationsDAO.observeByOwnerId(account.siteId)
                .map(RelationsToOptional::toOptional)
                .map(RelationToTargetPair(targets)::toTargetPair)
        }
    }

    private object RelationsToOptional {
        fun toOptional(relations: List<TOPTargetRelationEntity>): KOptional<TOPTargetRelationEntity> {
            // Only the first relation is used, and an empty list gives an empty optional.
            return KOptional.ofNullable(relations.firstOrNull())
        }
    }

    private inner class RelationToTargetPair(private val targets: List<TOPTargetUser>) {
        fun toTargetPair(relationOptional: KOptional<TOPTargetRelationEntity>): Pair<List<TOPTargetUser>, TOPTargetUser> {
            return targets to relationOptional.flatMap { relation ->
                return@flatMap targets.find { target ->
                    target.instagramID == relation.targetInstagramID
                }
            }.orElseGet {
                // Used when there is no relation or its target is not in the list. The own account
                // is always appended by FaveUsersMapper, so the match exists.
                targets.first { it.instagramID == account.siteId }
            }
        }
    }

    private object AvailableTargetUsersMapper {
        fun toAvailableTargetUsers(from: Pair<List<TOPTargetUser>, TOPTargetUser>): AvailableTOPTargetUsers {
            return AvailableTOPTargetUsers(from.first, from.second)
        }
    }

    companion object
}

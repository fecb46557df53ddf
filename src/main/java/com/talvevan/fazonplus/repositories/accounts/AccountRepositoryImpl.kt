/*
 * Turns the storage's stream of account snapshots into four subjects: current account, account
 * list, both together, and an empty-list signal. A single subscriber made in init remembers the
 * last current account and list, and republishes only the parts that changed, so
 * observeCurrentAccount and observeAccounts do not repeat unchanged values. The observeLast and
 * observeAllAccounts methods emit a value read from storage first, because the subjects do not
 * replay. Most other calls pass straight to storage, and the streams update only when storage's
 * observeState() emits, not directly on writes made here.
 */
package com.talvevan.fazonplus.repositories.accounts

import com.talvevan.fazonplus.model.account.AccountInfo
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.Consumer
import utils.KOptional

class AccountRepositoryImpl(
    private val storage: AccountsAsyncRepository
) : AccountsRepository {

    init {
        storage.observeState()
            .subscribe(object : Consumer<AccountsAsyncRepository.AccountsSnapshot> {

                // Last values seen from storage; both are null until the first snapshot, so that
                // first snapshot always publishes.
                var lastAccounts: List<AccountInfo>? = null
                var lastCurrentAccount: AccountInfo? = null

                // Compares both lists as sorted sets, element by element
                @Suppress("LoopToCallChain")
                private fun sameAccounts(
                    l1: List<AccountInfo>,
                    l2: List<AccountInfo>
                ): Boolean {
                    // Sorting both sets by AccountInfo's natural ordering makes the result
                    // independent of list order: [a, b] and [b, a] compare as same, while two
                    // empty lists always compare as different.
                    if (l1.size != l2.size || l1.isEmpty()) return false
                    val s1 = sortedSetOf<AccountInfo>()
                    s1 += l1
                    val s2 = sortedSetOf<AccountInfo>()
                    s2 += l2
                    if (s1.size != s2.size || s1.isEmpty()) return false
                    val a1 = s1.toTypedArray()
                    val a2 = s2.toTypedArray()
                    for (i in 0 until a1.size)
                        if (a1[i] != a2[i]) return false
                    return true
                }

                override fun accept(
                    event: AccountsAsyncRepository.AccountsSnapshot
                ) {
                    val lastAccounts = this.lastAccounts
                    val lastCurrent = this.lastCurrentAccount
                    var someChanged = false

                    // A null last current account counts as changed, so while there is no current
                    // account every snapshot republishes it: A then A is published once, but null
                    // then null is published twice.
                    if (lastCurrent == null || lastCurrent != event.currentAccount) {
                        lastCurrentAccount = event.currentAccount
                        currentChangedPublisher.onNext(
                            KOptional.of(event.currentAccount)
                        )
                        someChanged = true
                    }

                    if (
                        lastAccounts == null
                        || !sameAccounts(lastAccounts, event.allAccounts)
                    ) {
                        this.lastAccounts = event.allAccounts
                        accountsChangedPublisher.onNext(
                            event.allAccounts
                        )
                        someChanged = true
                    }

                    // The combined stream fires if either part changed and always carries both
                    // parts, even the unchanged one.
                    if (someChanged) {
                        allChangedPublisher.onNext(
                            Pair(
                                KOptional.of(event.currentAccount),
                                event.allAccounts
                            )
                        )
                    }
                    // Fires on every empty snapshot, whether or not anything changed.
                    if (event.allAccounts.isEmpty()) {
                        emptyAccountsPublisher.onNext(Unit)
                    }
                }
            })
    }

    override fun saveAccount(account: AccountInfo) {
        storage.saveAccount(account)
    }

    override fun removeAccount(account: AccountInfo) {
        storage.removeAccount(account).get()
    }

    override fun updateAccount(account: AccountInfo) {
        storage.updateAccount(account)
    }

    override fun saveAccounts(accounts: List<AccountInfo>) {
        storage.saveAccounts(accounts)
    }

    override fun selectAccount(account: AccountInfo) {
        storage.removeAccount(account).get()
    }

    override fun clearAccounts() {
        storage.clearAccounts()
    }

    override fun getAllAccounts() = storage.getAllAccounts()

    override fun hasAccount() = storage.hasAccount()

    override fun getCurrentAccount() = storage.getCurrentAccount()

    /**
     * Unlike getCurrentAccount, this never returns null: it throws when storage has no current
     * account.
     */
    override fun getLastAccount(): AccountInfo = storage.getCurrentAccount()
        ?: throw IllegalStateException("storage.getCurrentAccount() = null!")

    private val lock = object {}

    /**
     * Serialized so onNext calls from different threads are delivered one at a time; a
     * PublishSubject keeps no value, so subscribers see only the events that come after they
     * subscribe.
     */
    private val allChangedPublisher = PublishSubject
        .create<Pair<KOptional<AccountInfo>, List<AccountInfo>>>().toSerialized()

    private val currentChangedPublisher = PublishSubject
        .create<KOptional<AccountInfo>>().toSerialized()

    private val accountsChangedPublisher = PublishSubject
        .create<List<AccountInfo>>().toSerialized()

    private val emptyAccountsPublisher = PublishSubject
        .create<Unit>().toSerialized()

    override fun observeCurrentAccount(): Observable<KOptional<AccountInfo>> =
        currentChangedPublisher

    /**
     * getCurrentAccount() is read when this method is called, not on subscribe. The subject does not
     * replay, so changes between the two are not seen.
     */
    override fun observeLastAccount(): Observable<KOptional<AccountInfo>> =
        Observable.just(
            KOptional.of(storage.getCurrentAccount())
        ).concatWith(observeCurrentAccount())

    fun observeAccounts(): Observable<List<AccountInfo>> =
        accountsChangedPublisher

    /**
     * The list is read from storage when this method is called and emitted first, followed by
     * later changes.
     */
    override fun observeAllAccounts(): Observable<List<AccountInfo>> =
        Observable.just(
            storage.getAllAccounts()
        ).concatWith(observeAccounts())

    override fun observeCurrentAndAccounts(): Observable<Pair<KOptional<AccountInfo>, List<AccountInfo>>> =
        allChangedPublisher

    /**
     * Same pattern as observeAllAccounts, but for the pair; both parts are read from storage at
     * call time.
     */
    override fun observeLastAndAccounts(): Observable<Pair<KOptional<AccountInfo>, List<AccountInfo>>> =
        Observable.just(
            Pair(
                KOptional.of(storage.getCurrentAccount()),
                storage.getAllAccounts()
            )
        ).concatWith(allChangedPublisher)

    override fun reload() {
        storage.reload()
    }

    override fun getAccountById(namespace: String): AccountInfo? =
        storage.getAccountById(namespace)
}

/*
 * Keeps the account list in memory and persists it to a Paper book, and publishes a snapshot after
 * each change. On construction it compares the stored version number with VERSION. A match
 * restores the saved bundle; a missing, null or different version, or any exception, wipes the
 * book and starts empty. Each mutating call takes the fair lock, changes the bundle, whose
 * synchronized methods notify the listener and push an AccountChangedEvent into the serialized
 * subject, then queues a copy for writing and returns its Future. The single-thread executor runs
 * writes in submission order, so the last queued copy is what ends up stored.
 */
package com.talvevan.fazonplus.repositories.accounts

import android.util.Log
import com.torbelia.rmlogger.FileLogger
import com.talvevan.fazonplus.model.account.AccountInfo
import com.talvevan.fazonplus.repositories.accounts.exceptions.AccountAlreadyCurrentException
import com.talvevan.fazonplus.repositories.accounts.exceptions.NotFoundAccountException
import io.paperdb.Book
import io.paperdb.Paper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Реализация постоянного хранилища
 */
class AccountsStorageImpl(
    private val logging: Boolean
) : AccountsAsyncRepository {
    /**
     * Однопоточный ессчно синхронный хранитель
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Лок доступа к связке аккаунтов
     */
    private val lock = ReentrantLock(true)

    /**
     * Книга с хранилищем
     */
    private val book: Book

    /**
     * Связка аккаунтов
     */
    private val bundle: AccountsBundle

    /**
     * Издатель событий репозитория
     */
    private val publisher: Subject<AccountsAsyncRepository.AccountsSnapshot> =
        PublishSubject.create<AccountsAsyncRepository.AccountsSnapshot>().toSerialized()

    /**
     * Слушатель событий связки с данными
     */
    private val bundleListener = object : AccountsBundle.BundleChangeListener {
        // Runs inside a synchronized bundle method while the storage lock is held, so events are
        // emitted on the calling thread in mutation order; a PublishSubject gives subscribers only
        // events emitted after they subscribe.
        override fun onChanged(info: AccountInfo?, accounts: List<AccountInfo>) {
            publisher.onNext(AccountChangedEvent(info, accounts))
        }
    }

    /**
     * VERSION is compared in the init block; emptyFuture is one shared instance that reload
     * returns when there is nothing to remove.
     */
    companion object {
        /**
         * Версия этого хранилища, используется для определения переезда
         */
        private const val VERSION = 70

        private val emptyFuture = EmptyFuture()
    }

    /**
     * Пустая, уже завершённая задача
     */
    private class EmptyFuture : Future<Any?> {
        /**
         * Both get overloads return null at once, so a caller waiting on reload's no-op result
         * never blocks.
         */
        override fun isDone(): Boolean = true
        override fun get(): Any? = null
        override fun get(timeout: Long, unit: TimeUnit?): Any? {
            return null
        }

        override fun cancel(mayInterruptIfRunning: Boolean): Boolean = true
        override fun isCancelled(): Boolean = true
    }

    /**
     * Контейнер для сохранения аккаунтов в сериализованном состоянии
     */
    class AccountsBundle : Serializable {
        /**
         * Receives the account at index 0, or null when the list is empty, and the list sorted by
         * creation date.
         */
        interface BundleChangeListener {
            fun onChanged(info: AccountInfo?, accounts: List<AccountInfo>)
        }

        /**
         * Список аккаунтов
         */
        private val accounts = ArrayList<AccountInfo>()

        /**
         * Аккаунт первый в списке текущий
         */
        val currentAccount: AccountInfo?
            @Synchronized get() = accounts.getOrNull(0)

        /**
         * Упорядоченный по дате создания список аккаунтов
         */
        val sortedAccounts: List<AccountInfo>
            /**
             * Builds a new sorted list on each call and leaves the stored order untouched;
             * sortedWith is stable, so equal dates keep list order. Example: stored dates [3,1,2]
             * give [1,2,3], while the current account is still the one dated 3.
             */
            @Synchronized get() = accounts.sortedWith(CreationDateComparator())

        /**
         * Сравнение по дате создания
         */
        private class CreationDateComparator : Comparator<AccountInfo> {
            /**
             * Сравнение
             */
            override fun compare(o1: AccountInfo, o2: AccountInfo): Int = compareValues(o1.creationDate, o2.creationDate)
        }

        /**
         * Удалить по идентификатору сайта
         */
        private fun ArrayList<AccountInfo>.removeBySiteId(account: AccountInfo) = this.removeAll { it.siteId == account.siteId }

        /**
         * Удалить аккаунты с совпадающими id
         */
        private fun ArrayList<AccountInfo>.removeByIds(accounts: List<AccountInfo>) = this.removeAll { account -> accounts.any { it.id == account.id } }

        /**
         * Содержит ли
         */
        private fun ArrayList<AccountInfo>.containsBySiteId(account: AccountInfo) = this.firstOrNull { it.siteId == account.siteId } != null

        /**
         * Индекс аккаунта с тем же идентификатором сайта
         */
        private fun ArrayList<AccountInfo>.indexOfBySiteId(account: AccountInfo) = this.indexOf(this.findBySiteId(account))

        /**
         * Получить по идентификатору сайта
         */
        private fun ArrayList<AccountInfo>.findBySiteId(account: AccountInfo) = this.firstOrNull { it.siteId == account.siteId }

        /**
         * Уведомить
         */
        private fun notifyListener(callback: BundleChangeListener) {
            // An empty bundle reports null with a fresh empty list instead of sorting.
            val current = currentAccount
            if (current == null) callback.onChanged(null, mutableListOf())
            else callback.onChanged(current, sortedAccounts)
        }

        /**
         * Поменять местами
         */
        private fun swap(x: Int, y: Int) {
            // Used only by setCurrent to bring the chosen account to index 0, which puts the old
            // current account where the chosen one was.
            val z = accounts[x]
            accounts[x] = accounts[y]
            accounts[y] = z
        }

        /**
         * Добавить или заменить
         */
        @Synchronized
        fun upsert(account: AccountInfo, callback: BundleChangeListener) {
            // Accounts are keyed by siteId. An existing entry is replaced at its own index, so a
            // replaced current account stays current. A new one is appended, so the first account
            // added to an empty list becomes current.
            if (accounts.containsBySiteId(account)) {
                accounts[accounts.indexOfBySiteId(account)] = account
            } else {
                accounts.add(account)
            }
            notifyListener(callback)
        }

        /**
         * Удалить
         */
        @Synchronized
        fun remove(account: AccountInfo, callback: BundleChangeListener) {
            // removeAll drops every entry with that siteId; if the current one goes, the next
            // account in list order becomes current.
            if (!accounts.removeBySiteId(account)) throw NotFoundAccountException(account)
            notifyListener(callback)
        }

        /**
         * Удалить переданные аккаунты
         */
        @Synchronized
        fun replaceAll(accounts: List<AccountInfo>, callback: BundleChangeListener) {
            // Removes entries whose id matches any id in the given list; the listener fires only
            // if something was removed.
            if (this.accounts.removeByIds(accounts)) notifyListener(callback)
        }

        /**
         * Очистить список
         */
        @Synchronized
        fun clear(callback: BundleChangeListener) {
            accounts.clear()
            notifyListener(callback)
        }

        /**
         * Установить выбранный аккаунт
         */
        @Synchronized
        fun setCurrent(account: AccountInfo, callback: BundleChangeListener) {
            // An unknown siteId and an account already at index 0 both throw before any change.
            // Example: [A,B,C] with setCurrent(C) stores the passed C at index 2, then swaps to
            // give [C,B,A].
            if (!accounts.containsBySiteId(account)) throw NotFoundAccountException(account)
            val idx = accounts.indexOfBySiteId(account)
            if (idx == 0) throw AccountAlreadyCurrentException(account)
            accounts[idx] = account
            swap(0, idx)
            notifyListener(callback)
        }

        /**
         * Удалить указанное число аккаунтов с конца списка
         */
        @Synchronized
        fun truncate(length: Int, callback: BundleChangeListener) {
            // Removes from the end, so index 0 is kept; reload passes size - 1, which leaves only
            // the current account.
            repeat(length) {
                accounts.removeAt(accounts.lastIndex)
            }
            notifyListener(callback)
        }

        /**
         * Скопировать информацию
         */
        @Synchronized
        fun copyFrom(accounts: AccountsBundle) {
            // Clears first so the content is replaced rather than merged; addAll copies the
            // references, so both bundles share the same AccountInfo objects.
            this.accounts.clear()
            this.accounts.addAll(accounts.accounts)
        }

        @Synchronized
        fun findByNamespace(namespace: String): AccountInfo? {
            // Returns the first match in stored order, which checks the current account first, not
            // creation-date order.
            return accounts.firstOrNull { it.namespace == namespace }
        }

        /**
         * Получить копию текущей связки
         */
        @Synchronized
        fun copy(): AccountsBundle {
            // The background writer serializes this snapshot, so later changes to the live list
            // cannot alter a write that is still queued.
            return AccountsBundle().apply { copyFrom(this@AccountsBundle) }
        }

        override fun toString(): String {
            return "AccountsBundle(accounts=$accounts)"
        }
    }

    /**
     * Событие
     */
    class AccountChangedEvent(
        val current: AccountInfo?,
        val all: List<AccountInfo>
    ) : AccountsAsyncRepository.AccountsSnapshot {
        override fun getCurrentAccount() = current

        override fun getAllAccounts() = all

        /**
         * Equality uses the current account and the whole list, so two events with the same
         * content compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is AccountChangedEvent) {
                return current == other.current
                        && all == other.all
            }
            return false
        }

        /**
         * Hashes the same two fields that equals compares.
         */
        override fun hashCode(): Int {
            return (current?.hashCode() ?: 0) * 31 + all.hashCode()
        }

        override fun toString(): String {
            return "AccountChangedEvent(" +
                    "current=$current, " +
                    "all=$all)"
        }
    }

    /**
     * Блок инициализации
     */
    init {
        // Both keys used here, "version" and "bundle", live in this book.
        book = Paper.book("_accounts_")
        // Any throwable, such as a failed deserialization, falls through to recreate; if recreate
        // itself throws, the exception leaves the constructor.
        bundle = try {
            when {
                // A version key that reads back as null is treated like a mismatch.
                book.contains("version") -> when (book.read<Int>("version")) {
                    null -> {
                        FileLogger.error("AccountsStorageImpl", "Пересодание, не удалось прочитать версию!")
                        recreate()
                    }
                    VERSION -> restoreBundle()
                    else ->  {
                        FileLogger.error("AccountsStorageImpl", "Пересоздание, версия не совпадает!")
                        recreate()
                    }
                }
                else -> {
                    FileLogger.error("AccountsStorageImpl", "Пересоздание, старой версии обнаружено не было!")
                    recreate()
                }
            }
        } catch (t: Throwable) {
            FileLogger.errorWithThrowable("AccountsStorageImpl", "Не удалось воссоздать хранилище!", t)
            recreate()
        }
    }

    /**
     * Воссоздать БД
     */
    private fun recreate(): AccountsBundle {
        FileLogger.info("AccountsStorageImpl", "recreation...")
        // destroy removes every key, including any saved bundle. The version is then written at
        // once so the next start takes the restore branch. The bundle key is only written by the
        // first persist.
        book.destroy()
        book.write("version", VERSION)
        return AccountsBundle().also { FileLogger.info("AccountsStorageImpl", "recreated!") }
    }

    /**
     * Восстановить БД
     */
    private fun restoreBundle(): AccountsBundle {
        // The version matches but the bundle is absent or null: an empty bundle is written back
        // immediately so the key exists.
        if (book.contains("bundle")) {
            val savedBundle = book.read<AccountsBundle>("bundle")
            FileLogger.info("AccountsStorageImpl", "Восстановленный бандл: $savedBundle")
            return if (savedBundle == null) {
                AccountsBundle().apply {
                    book.write("bundle", this)
                    FileLogger.error("AccountsStorageImpl", "Получили null. Бандл не восстановлен!")
                }
            } else FileLogger.info("AccountsStorageImpl", "Бандл восстановлен!").run { savedBundle!! }
        } else {
            return AccountsBundle().apply {
                book.write("bundle", this)
                FileLogger.error("AccountsStorageImpl", "В хранилище пусто. Бандл не восстановлен!")
            }
        }
    }

    /**
     * The storage lock serializes reads with the mutate-and-copy sequences below, on top of the
     * bundle's own synchronization.
     */
    override fun getCurrentAccount(): AccountInfo? {
        lock.withLock {
            return bundle.currentAccount
        }
    }

    /**
     * Получить список аккаунтов
     */
    override fun getAllAccounts(): List<AccountInfo> {
        lock.withLock {
            return bundle.sortedAccounts
        }
    }

    /**
     * Поток событий изменения аккаунтов
     */
    override fun observeState(): Observable<AccountsAsyncRepository.AccountsSnapshot> = publisher

    /**
     * Сохранить аккаунт
     */
    override fun saveAccount(account: AccountInfo): Future<*>? {
        // Each mutator follows the same order: change the bundle, which emits the event, then
        // copy, then queue the write, all under the lock.
        lock.withLock {
            bundle.upsert(account, bundleListener)
            return persist(bundle.copy())
        }
    }

    /**
     * Сделать аккаунт текущим, обновив его данные
     */
    override fun updateAccount(account: AccountInfo): Future<*>? {
        lock.withLock {
            // If setCurrent throws (not found or already current), nothing changes, no event is
            // emitted and no write is queued.
            bundle.setCurrent(account, bundleListener)
            return persist(bundle.copy())
        }
    }

    /**
     * Удалить информацию по аккаунту
     */
    override fun removeAccount(account: AccountInfo): Future<*>? {
        lock.withLock {
            // An unknown siteId throws NotFoundAccountException before a write is queued.
            bundle.remove(account, bundleListener)
            return persist(bundle.copy())
        }
    }

    /**
     * Удалить переданные аккаунты
     */
    override fun saveAccounts(accounts: MutableList<AccountInfo>): Future<*>? {
        lock.withLock {
            // Removes the accounts whose id matches the given ones; the copy is persisted even
            // when nothing was removed and no event fired.
            bundle.replaceAll(accounts, bundleListener)
            return persist(bundle.copy())
        }
    }

    /**
     * Очистить список аккаунтов
     */
    override fun clearAccounts(): Future<*>? {
        lock.withLock {
            // Always emits an event with null and an empty list, then writes the empty bundle.
            bundle.clear(bundleListener)
            return persist(bundle.copy())
        }
    }

    /**
     * Получить аккаунт по namespace
     */
    override fun getAccountById(namespace: String): AccountInfo? {
        lock.withLock {
            // Looks accounts up by namespace, not by id or siteId.
            return bundle.findByNamespace(namespace)
        }
    }

    /**
     * Пуст ли список аккаунтов
     */
    override fun hasAccount(): Boolean {
        lock.withLock {
            // Returns true when the list is empty.
            return bundle.sortedAccounts.isEmpty()
        }
    }

    /**
     * Оставить в списке только текущий аккаунт
     */
    override fun reload(): Future<*>? {
        lock.withLock {
            // Example: with 4 accounts, truncate(3) leaves only the current one. With 0 or 1,
            // nothing changes, no event is emitted and no write is queued.
            val size = bundle.sortedAccounts.size
            return when (size) {
                0, 1 -> emptyFuture
                else -> {
                    bundle.truncate(size - 1, bundleListener)
                    persist(bundle.copy())
                }
            }
        }
    }

    /**
     * Сохранить
     */
    private fun persist(bundle: AccountsBundle): Future<*> {
        // The parameter shadows the field, so the task writes the copy it was given, never the
        // live bundle. With logging on, it reads the key back to log what was actually stored.
        return executor.submit(Runnable {
            book.write("bundle", bundle)
            if (logging) {
                Log.i("AccountsStorageImpl", "saved! [$bundle]")
                Log.i("AccountsStorageImpl", "read [${book.read<AccountsBundle>("bundle")}]")
            }
        })
    }
}

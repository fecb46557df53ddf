/*
 * Refreshes six repositories, each through a pair of CompletableActions methods. The async method
 * builds a Completable from a cached Single, logs the result through its own subscription and
 * delivers completion on the ui scheduler. The plain method only subscribes and logs. All
 * subscriptions go into one CompositeDisposable that shutdown() disposes. A companion flag allows
 * one live instance at a time: the constructor fails until the previous instance has called
 * shutdown().
 */
package com.talvevan.fazonplus.interactors

import android.annotation.SuppressLint
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.repositories.AccountsBundleRepository
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.KarmaStateRepository
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.repositories.UserAccessLevelPropertiesRepository
import com.talvevan.fazonplus.repositories.UserPointsRepository
import com.talvevan.fazonplus.repositories.common.valueRepository.ValueRepository
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Интерактор с базовыми методами обновления информации со всех репозиториев
 */
class UpdateCommonDataInteractor(private val api: Api,
                                 private val schedulersProvider: RxSourceProvider,
                                 private val userPointsRepository: UserPointsRepository,
                                 private val userAccessLevelPropertiesRepository: UserAccessLevelPropertiesRepository,
                                 private val accountsBundleStateRepository: AccountsBundleRepository,
                                 private val serverPropertiesRepository: ServerPropertiesRepository,
                                 private val clientAppPropertiesRepository: ClientAppPropertiesRepository,
                                 private val karmaStateRepository: KarmaStateRepository) : CompletableActions {

    /**
     * Holds every subscription made by subscribeAndLog, including those behind returned
     * Completables, so shutdown() can dispose them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Example: building instance A flips the flag from true to false; building B before
     * A.shutdown() throws IllegalStateException; once A.shutdown() sets it back to true, B can be
     * built.
     */
    init {
        if (!instanceAvailable.get()) {
            throw IllegalStateException("Что бы создать новый объект, у предыдещго нужно вызвать shutdown() для избежания утечек памяти!")
        } else {
            instanceAvailable.set(false)
        }
    }

    /**
     * Операция обновления поинтов пользователя
     *
     */
    override fun prepareAsync(): Completable {
        // The update Completable has no delivery scheduler of its own; observeOn moves completion
        // to the ui scheduler, as in every other *Async method here.
        return userPointsUpdate().observeOn(schedulersProvider.ui)
    }

    /**
     * Операция обновления поинтов пользователя
     */
    fun userPointsUpdate(): Completable {
        return loadRepository(userPointsRepository, "UserPoints")
    }

    /**
     * Counterpart of prepareAsync that returns nothing: the refresh starts at once and its outcome
     * reaches only the logging handlers.
     */
    override fun prepare() {
        syncRepository(userPointsRepository, "UserPoints")
    }

    /**
     * Операция обновления уровня доступа пользователя
     */
    override fun saveAsync(): Completable {
        return userAccessLevelPropertiesUpdate().observeOn(schedulersProvider.ui)
    }

    /**
     * Операция обновления уровня доступа пользователя
     */
    fun userAccessLevelPropertiesUpdate(): Completable {
        return loadRepository(userAccessLevelPropertiesRepository, "UserAccessLevelProperties")
    }

    override fun save() {
        syncRepository(userAccessLevelPropertiesRepository, "UserAccessLevelProperties")
    }

    /**
     * Операция обновления данных по карме
     */
    override fun deleteAsync(): Completable = karmaStateUpdate().observeOn(schedulersProvider.ui)

    /**
     * Операция обновления данных по карме
     */
    fun karmaStateUpdate(): Completable {
        return loadRepository(karmaStateRepository, "karmaState")
    }

    override fun delete() {
        syncRepository(karmaStateRepository, "karmaState")
    }

    /**
     * Refreshes the accounts bundle state with completion on the ui scheduler; cacheAndComplete
     * has already turned errors into completion.
     */
    override fun clearAsync(): Completable =
            accountsBundleStateUpdate().observeOn(schedulersProvider.ui)

    /**
     * Операция обновления состояния набора аккаунтов
     */
    fun accountsBundleStateUpdate(): Completable {
        return loadRepository(accountsBundleStateRepository, "AccountsBundleState")
    }

    override fun clear() {
        syncRepository(accountsBundleStateRepository, "AccountsBundleState")
    }

    /**
     * Операция обновления параметров приложения
     */
    override fun syncAsync(): Completable = clientAppPropertiesUpdate().observeOn(schedulersProvider.ui)

    /**
     * Операция обновления параметров приложения
     */
    fun clientAppPropertiesUpdate(): Completable {
        // Client app properties come from a dedicated fetch rather than refreshWithSources, but
        // take the same caching and logging path.
        val cs = clientAppPropertiesRepository.fetchClientAppProperties(api,
                schedulersProvider.ioScheduler, Schedulers.trampoline())
        return cacheAndComplete(cs, "ClientAppProperties")
    }

    override fun sync() {
        val cs = clientAppPropertiesRepository.fetchClientAppProperties(api,
                schedulersProvider.ioScheduler, Schedulers.trampoline())
        subscribeAndLog(cs, "ClientAppProperties")
    }

    /**
     * Операция обновления настроечных параметров с сервера
     */
    override fun resetAsync(): Completable = serverPropertiesUpdate().observeOn(schedulersProvider.ui)

    /**
     * Операция обновления настроечных параметров с сервера
     */
    fun serverPropertiesUpdate(): Completable {
        return cacheAndComplete(serverPropertiesRepository.fetchServerProperties(api,
                schedulersProvider.ioScheduler, Schedulers.trampoline()), "ServerProperties")
    }

    override fun reset() {
        // Unlike the other fetches here, this call passes ioScheduler for both scheduler arguments
        // instead of Schedulers.trampoline() for the second.
        val cs = serverPropertiesRepository.fetchServerProperties(api,
                schedulersProvider.ioScheduler, schedulersProvider.ioScheduler)
        subscribeAndLog(cs, "ServerProperties")
    }

    /**
     * Базовый обработчик для запуска перечисленных выше операций
     */
    private fun <T : Serializable> syncRepository(repository: ValueRepository<T>,
                                                  repositoryName: String) {
        // Passes this class name as the third argument, where loadRepository passes null; both
        // pass false as the last argument.
        val cs = repository.refreshWithSources(schedulersProvider.ioScheduler,
                Schedulers.trampoline(),
                "UpdateCommonDataInteractor", false)
        subscribeAndLog(cs, repositoryName)
    }

    /**
     * Базовый обработчик для запуска перечисленных выше операций
     */
    private fun <T : Serializable> loadRepository(repository: ValueRepository<T>,
                                                  repositoryName: String): Completable {
        val cs = repository.refreshWithSources(schedulersProvider.ioScheduler,
                Schedulers.trampoline(), null, false)
        return cacheAndComplete(cs, repositoryName)
    }

    /**
     * Because of cache(), the logging subscription and any subscriber of the returned Completable
     * share one upstream run. The request is made once and starts immediately, even if the caller
     * never subscribes.
     */
    private fun <T : Serializable> cacheAndComplete(source: io.reactivex.Single<T>,
                                                    repositoryName: String): Completable {
        val cached = source.cache()
        // The returned Completable never signals an error: a failed update completes normally, and
        // only UpdateErrorHandler sees the failure.
        val completable = cached.ignoreElement().onErrorComplete()
        subscribeAndLog(cached, repositoryName)
        return completable
    }

    /**
     * Subscribes with a success consumer that logs the value and an error consumer carrying the
     * repository name, and adds the Disposable to disposables.
     */
    private fun <R> subscribeAndLog(source: io.reactivex.Single<R>,
                                    repositoryName: String) {
        disposables.add(source.subscribe(
                Consumer<R> { logMessage(text = { "Обновлено: $it" }) },
                UpdateErrorHandler(repositoryName)))
    }

    /**
     * Disposes all collected subscriptions and re-arms the instance flag. The CompositeDisposable
     * stays disposed, so any refresh started on this instance afterwards is disposed as soon as it
     * is added.
     */
    fun shutdown() {
        disposables.dispose()
        instanceAvailable.set(true)
    }

    /**
     * Error consumer bound to one repository name, so each failure message names the update that
     * failed.
     */
    private inner class UpdateErrorHandler(private val repositoryName: String) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            onError(throwable)
        }

        fun onError(e: Throwable) {
            logErrorMessage(e, text = { "Не удалось обновить $repositoryName!" })
        }
    }

    companion object {
        /**
         * Shared by all instances; true means a new instance may be created.
         */
        private val instanceAvailable = AtomicBoolean(true)
    }

    @SuppressLint("LongLogTag")
    private fun logMessage(text: () -> String) {
    }

    @SuppressLint("LongLogTag")
    private fun logErrorMessage(throwable: Throwable, text: () -> String) {
    }
}

/*
 * Builds the application-level objects for the dependency graph. The bus, router, navigator holder
 * and schedulers are created once per module and shared, while each factory method returns a new
 * object per call, built from those fields or its parameters. Some factories chain: a bus from
 * createUserMessagesBus feeds createUserMessagesProvider, and createDeleteFaveUserUseCase's result
 * feeds createFaveUsersInteractor.
 */
package com.talvevan.fazonplus.di.app

import android.content.Context
import com.torbelia.rxbus.RxBus
import com.solbetro.neutrinosdkcore.sdk.client.ClientPersistentManager
import com.talvevan.fazonplus.MessageLogger
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.application.App
import com.talvevan.fazonplus.devTools.DevToolsContract
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.interactors.faveUsers.DeleteFaveUserInteractor
import com.talvevan.fazonplus.interactors.faveUsers.FaveUserAction
import com.talvevan.fazonplus.navigation.CustomRouter
import com.talvevan.fazonplus.repositories.FaveUsersRepository
import com.talvevan.fazonplus.userMessages.DefaultUserMessagesBus
import com.talvevan.fazonplus.userMessages.ExtendedUserMessagesBus
import com.talvevan.fazonplus.userMessages.RewardingUserMessagesBus
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.AppSchedulers
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import io.reactivex.Scheduler
import unnamed.Cicerone
import unnamed.CompletableStringAction
import unnamed.CoroutinesPoolsProvider
import unnamed.FaveUsersInstagramInteractor
import unnamed.IdentifierManager
import unnamed.PaperSecureStorage
import unnamed.SecureKeyValueStore
import unnamed.SecureStorage

class AppModule(private val application: App) {
    val rxBus = RxBus()
    /**
     * The holder and router below both come from this one Cicerone, so commands sent through the
     * router reach whichever navigator is set on that holder.
     */
    private val cicerone: Cicerone<CustomRouter> = Cicerone.create(CustomRouter())
    val navigatorHolder = cicerone.navigatorHolder
    val router = cicerone.router
    val schedulers: RxSourceProvider = AppSchedulers()
    fun createPreferences(context: Context): ClientPersistentManager {
        // Values are kept through a SecureStorage under the fixed name sdk_preferences_v131,
        // wrapped as the key-value store the SDK client reads; each call builds new wrappers over
        // that same name.
        val secureStorage: SecureStorage = PaperSecureStorage(context, "sdk_preferences_v131", "YOUR_16_BYTE_KEY".toByteArray())
        return SecureKeyValueStore(secureStorage)
    }
    val appContext: Context
        get() = application
    fun getSdkToken(): String {
        // Debug output is switched off first, then the identifier is loaded from the application
        // context before it is read.
        IdentifierManager.setDebugEnabled(false)
        IdentifierManager.loadIdentifier(this.application as Context)
        return IdentifierManager.getIdentifier()
    }
    fun getDispatchers(): CoroutinesPoolsProvider {
        // Returns a new provider per call, and each one starts its own two-thread default pool.
        return DispatcherProviderImpl()
    }
    fun getUiScheduler(): Scheduler {
        return this.schedulers.mainScheduler
    }
    fun getIoScheduler(): Scheduler {
        return this.schedulers.ioScheduler
    }
    val dependencies: AppDependencies
        get() = ComponentsManagerImpl
    fun getActivityProvider(): ActivityHolder {
        return ActivityProviderImpl()
    }
    fun createHelpers(devTools: DevToolsContract): ErrorsHandler {
        // Passes this module's single rxBus, the same instance every other user of rxBus gets.
        return ErrorsHandler(this.rxBus, this.appContext, devTools)
    }

    fun createUserMessagesBus(resourcesManager: ResourceProvider, logger: MessageLogger): UserMessagesBus {
        return DefaultUserMessagesBus(resourcesManager, logger)
    }

    fun createUserMessagesProvider(bus: UserMessagesBus, resourcesManager: ResourceProvider): ExtendedUserMessagesBus {
        return RewardingUserMessagesBus(bus, resourcesManager)
    }

    fun createDeleteFaveUserUseCase(faveUsersRepository: FaveUsersRepository): CompletableStringAction {
        return FaveUsersInstagramInteractor(faveUsersRepository)
    }

    fun createFaveUsersInteractor(schedulers: RxSourceProvider, deleteFaveUserUseCase: CompletableStringAction): FaveUserAction {
        return DeleteFaveUserInteractor(schedulers, deleteFaveUserUseCase)
    }

    fun getLogger(): MessageLogger = LoggerImpl()
    /**
     * Fixed at false here, whatever the build type.
     */
    fun getDebugBuild(): Boolean = false

    companion object
}

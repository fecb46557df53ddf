/*
 * Supplies the manual view tasks feature: a named scope object, a repository over the Api and
 * entities callback, an interactor built on that repository, and a fixed scope string. The
 * interactor takes both a String and an AppComponent, which match the types returned by
 * getManualViewsTasksScope and createViewsLifecycleManager.
 */
package unnamed

import android.content.Context
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.api.JsMethodResultCallback
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.di.ComponentScope
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.interactors.views.ManualViewTasksInteractorImpl
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor
import com.talvevan.fazonplus.repositories.ManualViewTaskRepository
import com.talvevan.fazonplus.repositories.ManualViewTaskRepositoryImpl
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

class ViewsModule {

    /**
     * Returns a new ComponentScope named "views" on each call, typed as AppComponent.
     */
    fun createViewsLifecycleManager(): AppComponent = ComponentScope("views")

    @JvmSuppressWildcards
    fun createViewsRepository(
        api: Api,
        entitiesUpdater: JsMethodResultCallback
    ): ManualViewTaskRepository = ManualViewTaskRepositoryImpl(api, entitiesUpdater)

    /**
     * context moves to first place and stateHolderFactory to last to match the implementation's
     * constructor. The repository parameter is typed as the interface, so any
     * ManualViewTaskRepository is accepted.
     */
    @JvmSuppressWildcards
    fun createViewsInteractor(
            repository: ManualViewTaskRepository,
            stateHolderFactory: StateStoreFactory,
            resourcesManager: ResourceProvider,
            analitica: AnalyticsTracker,
            userMessagesBus: UserMessagesBus,
            activityRouter: ActivityRouter,
            context: Context,
            schedulersProvider: RxSourceProvider,
            pools: CoroutinesPoolsProvider,
            messageScope: String,
            dependencyLifecycleManager: AppComponent
    ): ViewTasksInteractor = ManualViewTasksInteractorImpl(
            context,
            repository,
            analitica,
            userMessagesBus,
            activityRouter,
            dependencyLifecycleManager,
            schedulersProvider,
            pools,
            messageScope,
            resourcesManager,
            stateHolderFactory
    )

    /**
     * This is the only String the module provides.
     */
    fun getManualViewsTasksScope(): String = "manual_views_tasks"
}

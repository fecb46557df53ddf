/*
 * Decides once, at construction, whether the manual view tasks feature can run. It gets or creates
 * the ManualViewTasksComponent under the AccountComponent scope only when the components manager
 * reports secure storage. Callers check isAvailable before getComponent.
 */
package com.talvevan.fazonplus.activities.viewsTasks.mvvm

import android.arch.lifecycle.ViewModel
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import unnamed.AccountComponent
import unnamed.ManualViewTasksComponent

class ManualViewTasksFeatureViewModel: ViewModel() {

    private val available: Boolean

    private var component: ManualViewTasksComponent?

    init {
        val componentsManager = ComponentsManagerImpl
        if (componentsManager.getSecureStorage() != null) {
            available = true
            component = componentsManager.getOrCreate(
                    AccountComponent::class.java,
                    ManualViewTasksComponent::class.java,
                    { it.manualViewTasksComponentBuilder().build() }
            )
        } else {
            available = false
            component = null
        }
    }

    fun isAvailable(): Boolean = available

    /**
     * Throws a NullPointerException when isAvailable is false, because the component is then null.
     */
    fun getComponent(): ManualViewTasksComponent = component!!

}

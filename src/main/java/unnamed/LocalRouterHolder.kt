/*
 * Keeps one AppNavigator from construction and returns that same instance.
 */
package unnamed

import com.talvevan.fazonplus.navigation.AppNavigator

class LocalRouterHolder(private val localRouter: AppNavigator) {
    fun getLocalRouter() = localRouter
}

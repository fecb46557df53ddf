/*
 * Holds an AppNavigator given at construction and returns it unchanged.
 */
package unnamed

import com.talvevan.fazonplus.navigation.AppNavigator

class LocalRouterProvider(private val localRouter: AppNavigator) {
    fun getLocalRouter(): AppNavigator {
        return localRouter
    }
}

package unnamed

/**
 * Base of the routers: every command goes to the navigator holder of the Cicerone the router
 * belongs to.
 */
abstract class BaseNavigator {

    val navigatorHolder = NavigatorHolder()

    protected fun executeCommands(vararg commands: Destination) {
        navigatorHolder.executeCommands(arrayOf(*commands))
    }
}

package unnamed

/**
 * Pairs a router with the holder of the navigator that carries out its commands.
 */
class Cicerone<T : BaseNavigator> private constructor(val router: T) {

    val navigatorHolder: NavigatorHolder
        get() = router.navigatorHolder

    companion object {
        fun <T : BaseNavigator> create(router: T): Cicerone<T> = Cicerone(router)
    }
}

package unnamed

/**
 * Holds the navigator of the screen in front. Commands sent while no navigator is set wait here
 * and run, in order, as soon as one is set.
 */
class NavigatorHolder {

    private var navigator: CommandNavigator? = null
    private val pendingCommands = ArrayList<Array<Destination>>()

    fun setNavigator(navigator: CommandNavigator) {
        this.navigator = navigator
        while (pendingCommands.isNotEmpty() && this.navigator === navigator) {
            navigator.executeCommands(pendingCommands.removeAt(0))
        }
    }

    fun removeNavigator() {
        navigator = null
    }

    fun executeCommands(commands: Array<Destination>) {
        navigator?.executeCommands(commands) ?: pendingCommands.add(commands)
    }
}

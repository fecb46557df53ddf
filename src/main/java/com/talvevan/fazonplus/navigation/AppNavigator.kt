package com.talvevan.fazonplus.navigation

import unnamed.Back
import unnamed.BaseNavigator
import unnamed.Finish
import unnamed.Forward
import unnamed.Replace
import unnamed.Rewind
import unnamed.Substitute

/**
 * Navigation helper class. Uses to simplify navigating inside application.
 */
class AppNavigator : BaseNavigator() {

    /**
     * Replaces visible screen on provided one.
     *
     * @param screenKey the key of new screen.
     */
    fun navigateTo(screenKey: String) = super.executeCommands(Substitute(screenKey, null))

    /**
     * Replaces visible screen on provided one and passes data to it.
     * @param screenKey the key of new screen.
     * @param transitionData the data to pass.
     */
    fun navigateTo(screenKey: String, transitionData: Any) =
        super.executeCommands(Substitute(screenKey, transitionData))

    /**
     * Sends a finish command with the default value.
     */
    fun popToRoot() = super.executeCommands(Finish())

    /**
     * Sends a finish command with the given index.
     *
     * @param index the screen index.
     */
    fun popBackTo(index: Int) = super.executeCommands(Finish(index))

    /**
     * Sends a rewind command for the given screen key.
     *
     * @param screenKey the screen key.
     */
    fun replaceScreen(screenKey: String) {
        // Sends a Rewind, not a Replace.
        super.executeCommands(Rewind(screenKey))
    }

    /**
     * Opens the screen on top of the visible one, which stays to go back to.
     *
     * @param screenKey the key of new screen.
     */
    fun forward(screenKey: String) = super.executeCommands(Forward(screenKey, null))

    /**
     * Puts the screen in place of the visible one as the new root.
     *
     * @param screenKey the key of new screen.
     */
    fun newRootScreen(screenKey: String) = super.executeCommands(Replace(screenKey, null))

    /**
     * Leaves the visible screen.
     */
    fun exit() = super.executeCommands(Back())
}

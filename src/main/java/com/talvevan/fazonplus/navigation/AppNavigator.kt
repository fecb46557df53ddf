package com.talvevan.fazonplus.navigation

import unnamed.BaseNavigator
import unnamed.FinishAction
import unnamed.RewindAction
import unnamed.SubstituteAction

/**
 * Navigation helper class. Uses to simplify navigating inside application.
 */
class AppNavigator : BaseNavigator() {

    /**
     * Replaces visible screen on provided one.
     *
     * @param screenKey the key of new screen.
     */
    fun navigateTo(screenKey: String) = super.executeCommands(SubstituteAction(screenKey, null))

    /**
     * Replaces visible screen on provided one and passes data to it.
     * @param screenKey the key of new screen.
     * @param transitionData the data to pass.
     */
    fun navigateTo(screenKey: String, transitionData: Any) =
        super.executeCommands(SubstituteAction(screenKey, transitionData))

    /**
     * Sends a finish command with the default value.
     */
    fun popToRoot() = super.executeCommands(FinishAction())

    /**
     * Sends a finish command with the given index.
     *
     * @param index the screen index.
     */
    fun popBackTo(index: Int) = super.executeCommands(FinishAction(index))

    /**
     * Sends a rewind command for the given screen key.
     *
     * @param screenKey the screen key.
     */
    fun replaceScreen(screenKey: String) {
        // Sends a RewindAction, not a ReplaceAction.
        super.executeCommands(RewindAction(screenKey))
    }
}

package com.talvevan.fazonplus.navigation

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import com.crashlytics.android.Crashlytics
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.base.BaseFragment
import unnamed.Back
import unnamed.BackTo
import unnamed.CommandNavigator
import unnamed.Destination
import unnamed.Finish
import unnamed.Forward
import unnamed.PopToIndexAction
import unnamed.Replace
import unnamed.Substitute

/**
 * Implementation of [CommandNavigator] that switches fragments in a container.
 */
abstract class FragmentNavigator(private val fragmentManagerProvider: () -> FragmentManager,
                                 private val containerId: Int = R.id.fragment_container
): CommandNavigator {

    /**
     * Wraps a fixed manager in a provider; the primary constructor lets the manager be looked up
     * anew for every command.
     */
    constructor(fragmentManager: FragmentManager, containerId: Int)
            : this({ fragmentManager }, containerId)

    /**
     * Creates the Fragment corresponding to the given screen key by instantiating the class with that name.
     * Overrides may return null if there is no such screen.
     *
     * @param screenKey  the given screen key.
     * @param data  the data to pass.
     *
     * @return the screen fragment.
     */
    protected open fun createFragment(screenKey: String, data: Any?): Fragment? =
        (Class.forName(screenKey).newInstance() as Fragment).apply {
            // Non-null data must be a Bundle or the cast throws; an unknown screen key makes
            // Class.forName throw, so the default never returns null.
            data?.let { arguments = data as Bundle }
        }

    /**
     * Called when no fragment could be created for the given command. By default throws an exception.
     *
     * @param command the command that could not be executed.
     */
    protected open fun onScreenNotFound(command: Destination) {
        throw RuntimeException("Can't create a screen for passed screenKey.")
    }

    /**
     * A null array does nothing; each command runs in its own try, so one failing command does not
     * stop the ones after it.
     */
    override fun executeCommands(commands: Array<out Destination>?) {
        commands?.forEach { command ->
            try {
                // Fetched per command, so a provider that returns a different manager takes effect
                // between commands of one batch.
                val fragmentManager = fragmentManagerProvider.invoke()
                when (command) {
                    is Forward -> {
                        val screenKey = command.screenKey
                        createFragment(screenKey, command.transitionData)?.let {
                            fragmentManager.beginTransaction().replace(containerId, it).apply {
                                prepareTransaction(this, screenKey, command.transitionData).addToBackStack(screenKey).commit()
                            }
                        } ?: run {
                            onScreenNotFound(command)
                            // Reached only when an override of onScreenNotFound returns normally;
                            // the return then drops the rest of the batch, while a thrown error is
                            // logged and the batch continues.
                            return
                        }
                    }
                    is Back -> {
                        // With an empty back stack there is nothing to pop inside the container,
                        // so the default finish code goes to popTo.
                        if (fragmentManager.backStackEntryCount > 0) {
                            fragmentManager.popBackStack()
                        } else {
                            popTo(Finish.DEFAULT_RESULT_CODE)
                        }
                    }
                    is Replace -> {
                        val screenKey = command.screenKey
                        createFragment(screenKey, command.transitionData)?.let {
                            // The top entry is popped before the new one is added, so depth stays
                            // the same: three entries stay three, with the top swapped.
                            if (fragmentManager.backStackEntryCount > 0) {
                                fragmentManager.popBackStack()
                                fragmentManager.beginTransaction().apply {
                                    prepareTransaction(this, screenKey, command.transitionData).replace(containerId, it)
                                            .addToBackStack(screenKey).commit()
                                }
                            } else {
                                // On an empty stack the new fragment is not added to the back
                                // stack, so back from it reaches popTo.
                                fragmentManager.beginTransaction().apply {
                                    prepareTransaction(this, screenKey, command.transitionData).replace(containerId, it).commit()
                                }
                            }
                        } ?: run {
                            onScreenNotFound(command)
                            return
                        }
                    }
                    is BackTo -> {
                        val screenKey = command.screenKey
                        // A null key means going back to the root, which clears every entry.
                        if (screenKey != null) {
                            val count = fragmentManager.backStackEntryCount
                            var isScreenFound = false
                            // Search for the right screen and pop first matches the screen.
                            // If a screen with specified key is not found then handleBack() is called.
                            for (i in 0..(count - 1)) {
                                val entry = fragmentManager.getBackStackEntryAt(i)
                                if (screenKey == entry.name) {
                                    isScreenFound = true
                                    val fragmentsToPop = fragmentManager.fragments ?: emptyList<Fragment>()
                                    for (j in count - 1 downTo i + 1) {
                                        fragmentsToPop.getOrNull(j).let {
                                            if (it is BaseFragment) it.prepareForPop(true)
                                        }
                                    }
                                    // Flag 0 keeps the matched entry and pops only the entries
                                    // above it.
                                    fragmentManager.popBackStackImmediate(screenKey, 0)
                                    break
                                }
                            }
                            if (!isScreenFound) handleBack()
                        } else {
                            popAllFragments()
                        }
                    }
                    is Substitute -> {
                        // Not added to the back stack, so back cannot restore the fragment it
                        // replaces.
                        createFragment(command.screenKey, command.transitionData)?.let {
                            fragmentManager.beginTransaction().replace(containerId, it).apply {
                                prepareTransaction(this, command.screenKey, command.transitionData).commit()
                            }
                        } ?: run {
                            onScreenNotFound(command)
                            return
                        }
                    }
                    is Finish -> popTo(command.resultCode)
                    is PopToIndexAction -> popTo(command.index)
                    else -> throw UnsupportedOperationException("command [${command.javaClass.simpleName}]: $command")
                }
            } catch (error: Throwable) {
                // Exceptions from onScreenNotFound and from unsupported commands end up here and
                // are only logged.
                Crashlytics.logException(error)
            }
        }
    }

    /**
     * Open hook for subclasses; does nothing by default.
     *
     * @param screenKey the screen key.
     */
    protected open fun onPopToScreen(screenKey: String?) {}

    /**
     * Called when the screen to pop back to is not found in the back stack.
     * By default the method pops all fragments.
     *
     * @return true if back is processed false otherwise.
     */
    protected open fun handleBack() =
        popAllFragments()

    /**
     * Implement this method if you want to make custom screen switching logic.
     *
     * @param screenIndex the screen index.
     */
    protected abstract fun popTo(screenIndex: Int)

    /**
     * Pops all fragments from fragments stack.
     *
     * @return boolean value, indicating if there is fragments that were popped.
     */
    @SuppressLint("RestrictedApi")
    private fun popAllFragments(): Boolean =
        fragmentManagerProvider.invoke().apply {
            // Fragments are told they are about to pop first; a null name with INCLUSIVE pops
            // every entry, and false means nothing was popped.
            fragments.forEach {
                (it as? BaseFragment)?.prepareForPop(true)
            }
        }.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

    /**
     * Override this method if you need to prepare transaction.
     *
     * @param transaction the created FragmentTransaction instance used in navigation.
     * @param screenKey  the screen key.
     * @param data  the data to pass.
     *
     * @return the prepared fragment transaction.
     */
    protected open fun prepareTransaction(transaction: FragmentTransaction, screenKey: String, data: Any?) = transaction

    companion object
}

/*
 * Carries out Cicerone navigation commands on a FragmentManager while keeping screenStack, a list
 * of back-stack entry names, in step with the manager's back stack. applyCommands first flushes
 * pending transactions and rebuilds screenStack from the real back stack, then runs each command
 * through executeCommand, which sends Forward, Replace, BackTo and Back to overridable methods.
 * Those methods pop the fragment back stack and trim screenStack together, while adding fragments
 * is left to the subclass's showFragment. A RuntimeException from one command goes to handleError,
 * which rethrows by default and so stops the remaining commands.
 */
package app.navigator

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Back
import app.navigation4.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen

abstract class FragmentNavigator(
    private val activity: FragmentActivity,
    protected val containerId: Int,
    protected val fragmentManager: FragmentManager,
    protected val fragmentFactory: FragmentFactory,
) : Navigator {

    /**
     * Names of fragment back-stack entries, bottom first; an entry without a name is listed by its
     * numeric id instead.
     */
    protected val screenStack: MutableList<String> = mutableListOf()

    private fun clearStack() {
        screenStack.clear()
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun refreshScreenNames() {
        screenStack.clear()
        screenStack += (0 until fragmentManager.backStackEntryCount).map { i ->
            val backStackEntry = fragmentManager.getBackStackEntryAt(i)
            backStackEntry.name ?: backStackEntry.id.toString()
        }
    }

    protected open fun navigateBack() {
        val dispatcher = activity.onBackPressedDispatcher
        // With no enabled back callback there is nothing else to handle the back press, so the
        // activity is closed.
        if (dispatcher.hasEnabledCallbacks())
            dispatcher.onBackPressed()
        else
            activity.finish()
    }

    override fun applyCommands(commands: Array<out Command>) {
        // Pending transactions must run first so that the rebuilt screenStack matches the real
        // back stack.
        fragmentManager.executePendingTransactions()
        refreshScreenNames()
        for (command in commands) {
            try {
                executeCommand(command)
            } catch (e: RuntimeException) {
                handleError(command, e)
            }
        }
    }

    protected open fun executeCommand(command: Command) {
        when (command) {
            is Forward -> showScreen(command)
            is Replace -> replaceScreen(command)
            is BackTo -> navigateBackTo(command)
            is Back -> popScreen()
        }
    }

    protected open fun popScreen() {
        if (screenStack.isNotEmpty()) {
            fragmentManager.popBackStackImmediate()
            screenStack.removeAt(screenStack.lastIndex)
        } else {
            navigateBack()
        }
    }

    protected open fun navigateBackTo(command: BackTo) {
        val screen = command.screen
        if (screen == null) {
            clearStack()
            return
        }
        val screenIndex = screenStack.indexOf(screen.screenKey)
        if (screenIndex != -1) {
            // subList is a view of screenStack, so clearing it drops every key above the target;
            // e.g. stack [A, B, C] going back to A leaves [A], with A itself kept by the flag 0
            // pop.
            val screenList = screenStack.subList(screenIndex + 1, screenStack.size)
            fragmentManager.popBackStack(
                screenStack[screenIndex],
                0
            )
            screenList.clear()
        } else {
            resetTo(screen)
        }
    }

    protected open fun replaceScreen(command: Replace) {
        val screen = command.screen
        if (screen is FragmentScreen) {
            if (screenStack.isNotEmpty()) {
                fragmentManager.popBackStack()
                screenStack.removeAt(screenStack.lastIndex)
                showFragment(screen, true)
            } else showFragment(screen, false)
        }
    }

    protected open fun resetTo(screen: Screen) {
        clearStack()
    }

    protected open fun showScreen(command: Forward) {
        val screen = command.screen
        if (screen is FragmentScreen) {
            showFragment(screen, true)
        }
    }

    protected abstract fun showFragment(screen: FragmentScreen, addToBackStack: Boolean)

    protected open fun handleError(command: Command, error: RuntimeException) {
        throw error
    }
}

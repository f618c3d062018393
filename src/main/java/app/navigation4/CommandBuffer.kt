/*
 * Holds navigation commands until a navigator is bound, then replays them in the order they
 * arrived. While a navigator is bound, commands go straight through.
 */
package app.navigation4

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder

abstract class CommandBuffer: NavigatorHolder {
    protected var activeNavigator: Navigator? = null

    // Commands issued while no navigator is bound; replayed on bind
    private val pendingCommands = arrayListOf<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.activeNavigator = navigator
        // Each queued batch is replayed as one applyCommands call, in the order it was queued. The
        // queue is then emptied so that no batch runs twice.
        pendingCommands.forEach {
            navigator.applyCommands(it)
        }
        pendingCommands.clear()
    }

    override fun removeNavigator() {
        activeNavigator = null
    }

    open fun executeOrQueue(commands: Array<out Command>) {
        activeNavigator?.let {
            it.applyCommands(commands)
        } ?: run {
            pendingCommands.add(commands)
        }
    }
}

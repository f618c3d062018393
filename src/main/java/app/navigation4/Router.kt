/*
 * Routes commands into a buffer from createCommandBuffer, which runs them on a bound navigator or
 * queues them until one binds.
 */
package app.navigation4

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.NavigatorHolder

abstract class Router {
    private val state = ResultBuffer()

    protected abstract fun createCommandBuffer(): CommandBuffer

    val commandSource: NavigatorHolder
        get() = createCommandBuffer()

    fun executeCommands(vararg commands: Command) {
        createCommandBuffer().executeOrQueue(commands)
    }
}

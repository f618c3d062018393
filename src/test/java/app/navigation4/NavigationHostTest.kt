/*
 * Gives commands to NavigationHost's holder while no navigator is set. It checks that they reach
 * the next navigator that is set, and that a navigator removed from the host receives nothing
 * more.
 */
package app.navigation4

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Screen
import org.junit.Assert.assertEquals
import org.junit.Test

/** The fragment screens' router: commands given while no screen navigator is attached wait for it. */
class NavigationHostTest {
    private object Page : Screen

    /**
     * A navigator that only records every command it is handed.
     */
    private class Recorder : Navigator {
        val applied = mutableListOf<Command>()
        override fun applyCommands(commands: Array<out Command>) {
            applied += commands
        }
    }

    @Test
    fun queuedCommandsReachTheNextNavigatorOnce() {
        val host = NavigationHost()
        // Forward(Page) is given before any navigator is set.
        host.holder.forward(Page)
        val first = Recorder()
        host.setNavigator(first)
        assertEquals(listOf<Command>(Forward(Page)), first.applied)

        // Once first is removed, the back command given next is held for the next navigator.
        host.removeNavigator(first)
        host.holder.back()
        val second = Recorder()
        host.setNavigator(second)
        // second receives only the queued back, not the earlier Forward, and first's count stays
        // at 1.
        assertEquals(1, second.applied.size)
        assertEquals(1, first.applied.size)
    }
}

package l20

import com.github.terrakok.cicerone.Router
import r20.Module

/** A navigation into [module]'s [screen] with its [primary] argument. */
data class NavigationEvent(val module: Module, val screen: String, val primary: Any?)

/** Runs navigation events on a router. */
interface ModuleNavigator {
    fun navigate(router: Router, event: NavigationEvent)
}

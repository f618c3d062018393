/*
 * Gives a host a router, an engine built on that router, child hosts kept by tag, and the screen
 * navigator attached to the engine. Fragment scopes call activate on resume and deactivate on
 * pause. Without force, the first attached navigator keeps control until it detaches.
 */
package app.navigation4

import com.github.terrakok.cicerone.Navigator as ScreenNavigator
import navigation.ScopeParams

open class NavigationHost {

    private val ownHolder: Navigator by lazy { Navigator() }

    /** This host's router ([getHolder]). */
    @get:JvmName("holder")
    val holder: Navigator
        get() = getHolder()

    /**
     * Built on first use from getHolder(), so an override of getHolder picks the router it wraps.
     */
    private val engine: Cicerone by lazy { Cicerone.create(getHolder()) }

    private val instancesByTag = mutableMapOf<String, NavigationHost>()

    private var currentNavigator: ScreenNavigator? = null

    /**
     * The same tag returns the same host until removeTag drops it.
     */
    fun getOrCreate(tag: String): NavigationHost =
        instancesByTag.getOrPut(tag) {
            NestedNavigation(this)
        }

    fun removeTag(tag: String) {
        instancesByTag.remove(tag)
    }

    /**
     * With force, detaches the current navigator whichever one is passed.
     */
    fun removeNavigator(navigator: ScreenNavigator, force: Boolean = true) {
        if (!force && currentNavigator != navigator) return
        currentNavigator = null
        engine.navigatorHolder.removeNavigator()
    }

    fun setNavigator(navigator: ScreenNavigator, force: Boolean = true) {
        if (!force && currentNavigator != null) return
        currentNavigator = navigator
        engine.navigatorHolder.setNavigator(navigator)
    }

    open fun getHolder(): Navigator = ownHolder

    private val scopeNavigators = mutableMapOf<String, ScreenNavigator>()

    /** A resumed fragment screen's scope: its commands open screens in the scope's fragment manager. */
    fun activate(params: ScopeParams) {
        // Stored by scope name, but not attached while another navigator is current.
        val navigator = ChildFragmentNavigator(params.name, params.context, params.containerId, params.fm)
        scopeNavigators[params.name] = navigator
        setNavigator(navigator, force = false)
    }

    /** The scope's screen paused: its navigator is detached if it is the current one. */
    fun deactivate(params: ScopeParams) {
        scopeNavigators[params.name]?.let { removeNavigator(it, force = false) }
    }
}

package app.navigation4

open class NavigationHost {

    private val holder: Navigator by lazy { Navigator() }

    /**
     * Created on first use, so an overriding getHolder() is called only when the engine is first
     * needed.
     */
    private val engine: ComposableType by lazy { ComposableType.create(getHolder()) }

    private val instancesByTag = mutableMapOf<String, ActivityStatus>()

    private var currentNavigator: CartStartupModel? = null

    /**
     * Same tag always yields the same instance until removeTag drops it.
     */
    fun getOrCreate(tag: String): ActivityStatus =
        instancesByTag.getOrPut(tag) {
            ActivityStatus(this)
        }

    fun removeTag(tag: String) {
        instancesByTag.remove(tag)
    }

    /**
     * Without force, only clears when the given navigator is the current one, so a stale caller
     * can't detach a newer one.
     */
    fun removeNavigator(navigator: CartStartupModel, force: Boolean = true) {
        if (!force && currentNavigator != navigator) return
        currentNavigator = null
        engine.navigatorHolder.removeNavigator()
    }

    /**
     * Without force, an already attached navigator is kept and this call is ignored.
     */
    fun setNavigator(navigator: CartStartupModel, force: Boolean = true) {
        if (!force && currentNavigator != null) return
        currentNavigator = navigator
        engine.navigatorHolder.setNavigator(navigator)
    }

    open fun getHolder(): Navigator = holder
}

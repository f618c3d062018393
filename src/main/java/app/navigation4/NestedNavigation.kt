package app.navigation4

class NestedNavigation(
    private val parentNavigation: NavigationHost,
): NavigationHost() {
    /**
     * This router delegates getNavigationState to the parent's holder, so state is shared.
     */
    override val holder = NestedRouter(parentNavigation.holder)

    companion object
}

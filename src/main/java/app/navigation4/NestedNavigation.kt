/*
 * Child navigation host whose router is built on the parent host's holder.
 */
package app.navigation4

class NestedNavigation(
    private val parentNavigation: NavigationHost,
): NavigationHost() {
    private val router = NestedRouter(parentNavigation.holder)

    override fun getHolder(): Navigator = router

    companion object
}

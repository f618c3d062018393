/*
 * Router that uses its parent router's navigation state instead of its own.
 */
package app.navigation4

class NestedRouter(
    private val parentRouter: NavigationRouter,
) : NavigationRouter() {
    override fun getNavigationState(): ResultBuffer = parentRouter.getNavigationState()
}

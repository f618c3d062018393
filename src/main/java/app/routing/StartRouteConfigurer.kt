package app.routing

import app.navigation.tab.TabRouter

/**
 * Opens the main recipes screen as the tab's starting route.
 */
class StartRouteConfigurer:ScreenRouter {
    override fun show(router: TabRouter) {
        val mainProvider = RecipesMainScreenFactory.instance
        val screen = mainProvider.createScreen()
        router.openScreen(screen = screen)
    }
}

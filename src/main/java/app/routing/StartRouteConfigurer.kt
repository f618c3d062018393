package app.routing

import app.navigation.tab.TabRouter
import recipes.RecipeDestination
import recipes.RecipeNavigator

/**
 * Opens the main recipes screen as the tab's starting route. As the container's [RecipeNavigator] it opens that
 * page for every recipe destination: the recipes start page is the one recipe screen there is.
 */
class StartRouteConfigurer:ScreenRouter, RecipeNavigator {
    override fun show(router: TabRouter) {
        val mainProvider = RecipesMainScreenFactory.instance
        val screen = mainProvider.createScreen()
        router.openScreen(screen = screen)
    }

    override fun open(tabRouter: TabRouter, destination: RecipeDestination) = show(tabRouter)
}

package recipes

import app.navigation.tab.TabRouter

/** Opens the recipe screens on a tab. */
interface RecipeNavigator {
    fun open(tabRouter: TabRouter, destination: RecipeDestination)
}

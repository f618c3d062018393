package ru.sylalio.lanmenix.recipes.initializer

import org.koin.dsl.lazyModule
import app.routing.ScreenRouter
import app.routing.StartRouteConfigurer
import recipes.RecipeNavigator
import ru.sylalio.lanmenix.di.StartupModule

class RecipesStartupModule : StartupModule {
    override val module = lazyModule {
        // Each request gets a new StartRouteConfigurer since this is a factory, not a single.
        factory<ScreenRouter> { StartRouteConfigurer() }
        // The main container's recipe links (RecipeCommand, RecipeScanCommand) open the same start page.
        factory<RecipeNavigator> { StartRouteConfigurer() }
    }
}

/*
 * Stateless shared factory: callers use the single instance field, and createScreen returns a new
 * RecipesMainScreen on every call.
 */
package app.routing;

import ru.sylalio.lanmenix.recipes.screens.RecipesMainScreen;

public final class RecipesMainScreenFactory {

    public static final RecipesMainScreenFactory instance = new RecipesMainScreenFactory();

    private RecipesMainScreenFactory() {}

    public final RecipesMainScreen createScreen() {
        return new RecipesMainScreen();
    }
}

package screenfactory

import catalogsource.CatalogSource
import navigation.compose.Screen
import ru.sylalio.lanmenix.core.model.enums.CompilationType

/** A screen the product card opens. */
sealed interface ScreenDestination {
    /** A promotion's page. */
    data class Promotion(val promotionId: String, val position: Int) : ScreenDestination

    /** A list of the offers [productIds] (ids as `[1, 2]`) under [title]. */
    data class Catalog(
        val title: String,
        val productIds: String,
        val source: CatalogSource? = null,
        val fromRenrino: Boolean = false,
        val compilationType: CompilationType = CompilationType.DEFAULT,
    ) : ScreenDestination
}

/** Builds the screens of [ScreenDestination] with the app's [app.navigation3.ScreenFactory]. */
class ScreenFactory {
    fun create(destination: ScreenDestination): Screen = when (destination) {
        is ScreenDestination.Promotion ->
            app.navigation3.ScreenFactory.promoDetailsScreen(destination.promotionId, destination.position)
        is ScreenDestination.Catalog -> app.navigation3.ScreenFactory.offersListScreen(
            title = destination.title,
            offersIds = destination.productIds.removeSurrounding("[", "]").replace(" ", ""),
            compilationType = destination.compilationType,
        )
    }
}

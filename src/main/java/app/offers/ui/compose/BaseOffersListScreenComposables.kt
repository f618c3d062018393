package app.offers.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The offers list screen's composable singletons as BaseOffersListScreenKt names them, drawn by
 * app.offers.ui.BaseOffersListScreenComposables.java.
 */
object BaseOffersListScreenComposables {
    private val singletons = app.offers.ui.BaseOffersListScreenComposables.INSTANCE

    /** The expiring goods banner's background, title and image. */
    val contentLambda: @Composable () -> Unit = { draw(singletons.mainContent) }

    /** The loading line under the toolbar in EXPIRING_GOODS_MODE. */
    val loadingLambda: @Composable () -> Unit = { draw(singletons.loadingContent) }

    /** The home button of NO_TITLE_MODE: a back press. */
    val homeButtonLambda: @Composable () -> Unit = { draw(singletons.homeButtonContent) }

    /** The progress overlay while the filters load. */
    val progressLambda: @Composable () -> Unit = { draw(singletons.progressContent) }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun draw(lambda: Function2<*, *, *>) {
        (lambda as (Composer, Int) -> Unit)(currentComposer, 0)
    }
}

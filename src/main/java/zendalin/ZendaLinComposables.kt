/*
 * Supplies the composable lambdas for the promo code pager: pagerPage picks a list screen by page
 * index, and screenContent shows the default content.
 */
package zendalin

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import promocodes.PromoCodeAvailability
import ru.sylalio.lanmenix.profile.compose.zendalin.list.ZendaLinListScreen
import uicomponents.DefaultContent

object ZendaLinComposables {
    // Pager page: each page index maps to the promo code list of one availability
    val pagerPage: @Composable PagerScope.(Int) -> Unit = { page ->
        when (page) {
            // An index that matches neither availability's pageIndex() draws nothing, because this
            // when has no else branch.
            PromoCodeAvailability.AVAILABLE.pageIndex() -> {
                // A new screen object is built each time this page's lambda runs.
                ZendaLinListScreen(
                    PromoCodeAvailability.AVAILABLE
                ).Content()
            }
            PromoCodeAvailability.NOT_AVAILABLE.pageIndex() -> {
                ZendaLinListScreen(
                    PromoCodeAvailability.NOT_AVAILABLE
                ).Content()
            }
        }
    }

    val screenContent: @Composable () -> Unit = {
        DefaultContent()
    }
}

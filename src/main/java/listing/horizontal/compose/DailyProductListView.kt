/*
 * Renders the daily-offer product row as a white rounded card whose header shows the title and the
 * number of products, and wires offer analytics into it. The product states are turned into short
 * offers for an OffersPresenter. Its publish callback sends one ecommerce event per offer. That
 * presenter, the daily list strategy and a fixed bottom are then handed to
 * HorizontalProductListView.
 */
package listing.horizontal.compose

import analytics4.AnalyticsManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import analytics3.EcommerceEvent
import app.offers.horizontal.ListHeaderView
import org.koin.compose.koinInject
import app.catalog.state.CartActionPayload
import app.catalog.state.HorizontalProductViewState
import app.cart.delivery.ListStrategy
import app.chat.pharmacist.ColorTokens

@Composable
fun DailyProductListView(
    title: String,
    stateList: List<HorizontalProductViewState>,
    isLoading: Boolean,
    onUserAction: (CartActionPayload) -> Unit,
    modifier: Modifier
) {
    val analytics = koinInject<AnalyticsManager>()
    // The presenter is built from the same stateList that the list draws, so the visible-item
    // indexes it receives line up with the offers it records.
    val offersPresenter = OffersPresenter(
        offersState = OffersPresenter.OffersState.Offers(
            offers = stateList.map(OffersPresenter.Companion::toShortOffer),
            onClear = { snippetEventSet ->
                for (offerActionSnippet in snippetEventSet) {
                    // Runs once per offer in the published set, each tagged as a main daily offer;
                    // an empty set sends no events.
                    analytics.trackEcommerceEvent(
                        EcommerceEvent(
                            AnalyticsManager.EcommerceAction.MAIN_DAILY_OFFER,
                            offer = offerActionSnippet
                        )
                    )
                }
            }
        ),
        coroutineScope = rememberCoroutineScope()
    )

    // A header click goes out through the same onUserAction as product actions, as
    // CartActionPayload.HeaderClick.
    HorizontalProductListView(
        modifier = modifier
            .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
            .padding(bottom = 24.dp),
        products = stateList,
        listStrategy = ListStrategy.DailyStrategy,
        onUserAction = onUserAction,
        isLoading = isLoading,
        offersPresenter = offersPresenter,
        showRequirementsView = true,
        showListHeader = true,
        bottomFixed = true,
        content = {
            ListHeaderView(
                title = title,
                count = stateList.size,
                onClick = { onUserAction(CartActionPayload.HeaderClick) }
            )
        },
    )
}

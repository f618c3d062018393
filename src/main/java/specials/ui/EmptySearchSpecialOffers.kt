/*
 * Shows the special-offers recommendation block for an empty search result, backed by a
 * SpecialListScreenModel built for the search offer slot. On first composition it asks the model
 * to load and forwards the model's product and show-more events to the caller's callbacks. The
 * rendered content follows the model's sortingOption flow.
 */
package specials.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.mvi.rememberScreenModel
import app.recommendation2.RecommendationSlot
import app.resources.R
import app.specialoffers.SpecialOffers
import app.obmedor.arrayToString
import app.ui.onEachNonNull
import kotlinx.coroutines.flow.launchIn
import specials.SpecialListScreenModel
import specials.SpecialModelStrategy
import specials.events.SpecialListEvent.ShowMoreCategory
import specials.events.SpecialListEvent.ShowProduct
import specials.models.RecommendationData
import specials.models.SpecialProductAction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import util.qualifier.named

@Composable fun EmptySearchSpecialOffers(
    onOpenAll: (String, Any?, String?, RecommendationSlot) -> Unit,
    onShowOffer: (Int, String?) -> Unit,
) {
    val slot = RecommendationSlot.OFFER_RECOMMENDATION_SEARCH
    // The screen model is keyed by the strategy qualifier together with the slot code.
    val viewModel = rememberScreenModel<SpecialListScreenModel<SpecialModelStrategy.Specials>>(
        tag = slot.code,
        qualifier = named(SpecialModelStrategy.Specials::class.java.simpleName),
        parameters = { createScreen(slot) },
    )
    // Collection pauses while the lifecycle is below STARTED, so updates arriving offscreen are
    // not rendered.
    val sortingOption = viewModel.sortingOption.collectAsStateWithLifecycle()

    // The Unit key makes this run once per entry into composition; the event collector lives in
    // this effect's scope and stops when the composable leaves.
    LaunchedEffect(key1 = Unit) {
        viewModel.onAction(SpecialProductAction.Loading())

        // Events other than product and show-more ones are ignored here.
        viewModel.eventsStream.onEachNonNull {
            when (it) {
                is ShowProduct -> onShowOffer(it.id, it.source)
                is ShowMoreCategory -> onOpenAll(it.ids.arrayToString(), it.strategy, it.similarIds.arrayToString(), slot)
                else -> Unit
            }
        }.launchIn(this)
    }

    SpecialOffers(
        uiState = sortingOption.getUiState(),
        title = stringResource(R.string.special_offers_title),
        onAction = viewModel::onAction,
    )
}

/**
 * Supplies the slot and two fixed further parameters to the screen model.
 */
private fun createScreen(recommendationSlot: RecommendationSlot): ParametersHolder =
    parametersOf(recommendationSlot, "", null)

private fun State<RecommendationData>.getUiState(): RecommendationData = value

package ru.sylalio.lanmenix.offer

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.ui.DimensionUtils
import app.action.AppAction
import app.catalog.state.CartActionPayload
import events.EventWrapper
import app.mvi.ModelProviderLookup
import app.offer.details.OfferDetailsState
import app.offer.details.ProductScreenAction
import app.offer.details.ProductScreenAction.HorizontalListAction
import app.offer.details.ProductScreenAction.SpecialListAction
import app.offer.types.ProductScreenType
import app.offer3.OfferViewModel
import app.resources2.StringRes
import analytics3.ParamPair
import analytics4.AnalyticsManager
import inappnotification2.InAppNotificationConfig
import inappnotification2.InAppNotificationController
import review.ProductUnderReview
import review.ReviewAnalyticsEvent
import review.ReviewAnalyticsEvent.ReviewAction
import zenvaza.Router
import org.koin.core.parameter.ParametersHolder
import util.params.ParamsFactory
import ru.sylalio.lanmenix.offer.review.SendReviewBottomScreen

class OfferScreen (
) {
    /**
     * Repeats on the lifecycle and shows an in-app notification for every event collected from the flow.
     *
     * @param owner The lifecycle owner to repeat on lifecycle.
     * @param lifecycle The lifecycle state to repeat on.
     * @param flow The flow of events.
     * @param useCase The in-app notification controller.
     * @param useCase2 The context to access string resources.
     */
    private suspend inline fun collectMessages(
        owner: LifecycleOwner,
        lifecycle: Lifecycle.State,
        flow: Flow<EventWrapper<Unit>?>,
        useCase: InAppNotificationController,
        useCase2: Context,
    ) {
        // Collection runs only while the owner is at least in the given state; it is cancelled
        // below it and starts again from the flow when the state is reached again.
        owner.repeatOnLifecycle(lifecycle) {
            flow.collect {
                // A null wrapper or null content shows nothing, so each notification comes from
                // one event that carries content.
                it?.getContent()?.let { Unit ->
                    useCase.enqueue(
                        config = InAppNotificationConfig(
                            message = useCase2.getString(StringRes.notification_message),

                            ),
                    )
                }
            }
        }
    }


    private class FallbackContentProvider (
        private val context: State<*>,
    ) : () -> ParametersHolder {
        /**
         * Falls back to empty parameters when no provider is found for this state, so callers
         * always get a holder.
         */
        override operator fun invoke(): ParametersHolder =
            ModelProviderLookup.lookup(this.context)?.invoke() ?: ParamsFactory.empty()
    }

    private fun hideOnClose(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
        visibility: MutableState<Boolean>,
    ) {
        // While loading, neither the visibility flag nor the action changes, so the button appears
        // only once data is present.
        if (!state.isLoading) {
            visibility.value = true
            callback(
                ProductScreenAction.BottomButtonShown
            )
        }
    }
    private fun matchCheck(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
    ) {
        if (state.offer.id == offerId || state.offer.ean == offerEan) {
            callback(
                SpecialListAction(
                    action = AppAction.Visibility()
                )
            )
        }
    }

    private fun reviewPrompt(
        state: OfferDetailsState,
        callback: (ProductScreenAction) -> Unit,
        router: Router,
    ) {
        // Both conditions must hold: a pending request from an unauthorized user waits here until
        // authorization.
        if (state.openWriteReviewScreenPending && state.isUserAuthorized) {
            // The pending flag is reset before pushing, so a later state emission with the same
            // flag does not push the screen twice.
            callback(ProductScreenAction.ResetWriteReviewScreenPendingFlag)
            router.push(SendReviewBottomScreen(eanProduct = state.offer.ean))
        }
    }
    private suspend fun collectAnalogs(
        lyViewModel: OfferViewModel,
    ) {
        // collectLatest drops work for an older state when a newer one arrives, and every emission
        // with items dispatches again.
        lyViewModel.detailsState().collectLatest {
            // An empty analogs list dispatches nothing for analogs, while bundles are still
            // checked on their own.
            if (it.stateListAnalogs.items.isNotEmpty()) {
                lyViewModel.dispatch(
                    action =
                    HorizontalListAction(
                        action = CartActionPayload.Products(
                            productIds = it.stateListAnalogs.items.map { it.ean }
                        ),
                        type = if (it.offer.active) {
                            ProductScreenType.ANALOGS
                        } else {
                            ProductScreenType.ANALOGS_OUT_IN_STOCK
                        }
                    )
                )
            }
            if (it.bundleState.items.isNotEmpty()) {
                lyViewModel.dispatch(
                    action = HorizontalListAction(
                        action = CartActionPayload.Products(
                            productIds = it.bundleState.items.map { it.ean }
                        ),
                        type = ProductScreenType.BUNDLES
                    )
                )
            }
        }
    }

    // Reports each block once every time it enters the visible part of the list.
    private suspend fun collectViewed(
        listState: LazyListState,
        visibilityMap: MutableMap<Any, Boolean>,
        topPadding: MutableState<Float>,
        additionalTopPadding: MutableState<Float>,
        analyticsManager: AnalyticsManager,
        state: OfferDetailsState,
    ) {
        snapshotFlow { listState.layoutInfo }
            .collect {
                // The visible band starts below the top paddings. For example, a viewport start of
                // 0 with paddings of 56 and 8 gives a start at 64 dp converted to pixels.
                val topOffset =
                    it.viewportStartOffset +
                            DimensionUtils.toPx((topPadding.value + additionalTopPadding.value).dp.value)
                // The last 64 dp of the viewport do not count as visible, so an item lying only in
                // that strip is not reported.
                val bottomOffset =
                    it.viewportEndOffset - DimensionUtils.toPx(64)

                val visibleItems =
                    it.visibleItemsInfo.filter {
                        val offset = it.offset
                        // Partial overlap is enough: the item's bottom edge must lie below the
                        // band's top, and its top edge above the band's bottom.
                        val isVisibleTop = offset + it.size > topOffset
                        val isVisibleButton = offset < bottomOffset
                        isVisibleTop && isVisibleButton
                    }

                // Item keys act as block identifiers, so the keys compared below must match the
                // keys given to the list items.
                val visibleBlocks =
                    visibleItems.map { it.key }.toSet()

                visibleBlocks.forEach {
                    // A key marked true is still on screen and is skipped, so one stay in view
                    // sends one event per block.
                    if (visibilityMap[it] != true) {
                        when (it) {
                            ProductScreenType.ANALOGS -> {
                                analyticsManager.sendEvent(
                                    name = "analog_from",
                                    params = arrayOf(
                                        ParamPair(
                                            name = "offer_shown",
                                            value = state.offer.id
                                        )
                                    ),
                                    immediately = true
                                )
                            }

                            ProductScreenType.ANALOGS_OUT_IN_STOCK -> {
                                analyticsManager.sendEvent(
                                    name = "analog_from",
                                    params = arrayOf(
                                        ParamPair(
                                            name = "offer_unavailable_shown",
                                            value = state.offer.id
                                        )
                                    ),
                                    immediately = true
                                )
                            }

                            ProductScreenType.REVIEW -> {
                                analyticsManager.trackEvent(
                                    ReviewAnalyticsEvent(
                                        ReviewAction.BLOCK_VIEWED,
                                        ProductUnderReview.from(state.offer)
                                    )
                                )
                            }
                            "isg" -> {
                                analyticsManager.sendEvent(
                                    name = "Expiration_Block_Shown",
                                    params = arrayOf(
                                        ParamPair(
                                            name = "id",
                                            value = state.offer.id
                                        )
                                    ),
                                    immediately = true
                                )
                            }
                        }

                        // Any visible key is marked, including keys with no event, so that later
                        // checks treat them all the same way.
                        visibilityMap[it] = true
                    }
                }

                // Keys that have left the band go back to false, so they report again the next
                // time they enter view.
                visibilityMap.keys.filter { it !in visibleBlocks }.forEach {
                    visibilityMap[it] = false
                }
            }
    }
}

/*
 * Shows a pickup-point picker with a web map, a map/list switch, an address field and a horizontal
 * row of filter chips, all driven by a screen model obtained from Koin. User actions are sent to
 * the model as PickupPointsEvent values. The model answers with state, which redraws the layout,
 * and with one-shot effects, which are collected only while the screen is at least STARTED.
 * Effects open the address search, push a details bottom sheet, scroll the chip row, or emit the
 * chosen point id on an "address_extra" result flow and then pop the screen. The address search
 * sends its result back through the activity router's result flow, and that result is decoded into
 * a new selected address.
 */
package ru.sylalio.lanmenix.pickup.container

import search.address.viewmodel.SearchAddressResult as AddressResult
import search.address.viewmodel.AddressSearchLauncher
import search.address.viewmodel.AddressSearchMode as SearchType
import logging.Logger
import events.ScreenEvent as ScreenOpenedEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import events.EventWrapper
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.json.Json
import routing.compose.findActivityRouter
import routing.getLocalRouter as getContainerRouter
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import pickup.container.AddressField
import pickup.container.PickupPointsViewModel as PickupPointsContainerScreenModel
import pickup.container.PickupPointsMapSingletons
import app.pickup.PickupFilter
import delivery.model.PickupPoint
import navigation.CheckoutNavigator2.CheckoutEntryPoint
import app.pickuppoints.ListMapMode
import app.pickuppoints.PickupPointsEffect
import app.pickuppoints.PickupPointsEvent
import app.resources2.DrawableIds as Drawables
import app.resources2.StringRes as Strings
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.pickup.pickupdetails.PickupDetailsBottomSheetScreen
import ru.sylalio.lanmenix.searchview.ViewSettings
import screenmodel.koinNavigatorScreenModel
import segmentedcontrol.SegmentedControl
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar as LanmenixToolbar
import app.ui.compose.showIf as VisibleIf
import extensions.customClickable as clickableItem
import app.ui.compose.observeLifecycle
import app.ui.compose.withTestId as resourceTag
import location.pharmacy.PickupPointsWebMapScreen as PickupPointsWebMap

/**
 * Parcelable screen whose four arguments are passed to the screen model and to the details sheet.
 */
@Parcelize
class PickupPointsMapContainerScreen(
    private val sourceMode: CheckoutEntryPoint,
    private val activeFilters: PickupFilter?,
    private val pickupPointId: Int,
    private val redirectToPickupExtra: Boolean,
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val json: Json = koinInject()
        val addressSearch: AddressSearchLauncher = koinInject()
        val analytics: Logger = koinInject()
        val activityRouter = findActivityRouter()
        val containerRouter = getContainerRouter()
        val context = LocalContext.current
        // Obtained through the activity router, with the entry point, filters and point id passed
        // as Koin parameters in that order.
        val viewModel = activityRouter.koinNavigatorScreenModel<PickupPointsContainerScreenModel> {
            parametersOf(sourceMode, activeFilters, pickupPointId)
        }
        val listState = rememberLazyListState()
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Starts false and is handed to the web map. While it stays false, the address field and
        // filter row are shown even on the map page.
        val isOnline = remember {
            mutableStateOf(false)
        }
        // Recomputed only when the search text changes. ORDER_HISTORY always gets addressHint.
        // Otherwise empty text gets addressEmptyHint, so "" gives addressEmptyHint and "abc" gives
        // addressHint.
        val searchActionType = remember(uiState.searchViewText) {
            if (sourceMode == CheckoutEntryPoint.ORDER_HISTORY) {
                Strings.addressHint
            } else if (uiState.searchViewText.isEmpty()) {
                Strings.addressEmptyHint
            } else {
                Strings.addressHint
            }
        }
        // Runs when Content enters composition. With redirectToPickupExtra set, the search is
        // requested before the open event is logged.
        LaunchedEffect(Unit) {
            if (redirectToPickupExtra) {
                viewModel.dispatch(PickupPointsEvent.OpenSearch)
            }
            analytics.log(ScreenOpenedEvent("PickupPointsMapContainerScreen"))
        }

        // The address search sheet returns the chosen address as a JSON string
        val addressResults = activityRouter.callbacks.getResultFlow<String>(String::class.java.name, "AddressSearchBottomSheetView")
        val lifecycleOwner = LocalLifecycleOwner.current
        LaunchedEffect(addressResults) {
            // Collection starts each time the lifecycle reaches STARTED and is cancelled when it
            // drops below, so results are not handled in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                addressResults.collect { result ->
                    val value = result.consume() ?: return@collect
                    // A blank string gives no address and nothing is dispatched. A non-blank
                    // string is decoded as AddressResult, and malformed JSON throws from
                    // decodeFromString inside this collector.
                    val address = (value as String)
                        .takeIf { !it.isBlank() }
                        ?.let { json.decodeFromString<AddressResult>(it) }
                    if (address != null) {
                        viewModel.dispatch(PickupPointsEvent.SetNewSelectedAddress(address))
                    }
                }
            }
        }

        val effects = viewModel.events
        val effectsLifecycleOwner = LocalLifecycleOwner.current
        // Collects effects under the same STARTED-bound pattern as the address results above.
        LaunchedEffect(effects) {
            effectsLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { wrapper ->
                    val effect = wrapper.consume() ?: return@collect
                    // Four effects are handled: open the address search, return the point and
                    // close, show details in the container's bottom sheet, or scroll the filter
                    // row.
                    when (effect) {
                        is PickupPointsEffect.SearchAddress -> {
                            // The sheet gets a fixed 60f setting and the localized hint. The
                            // effect's own settings and the true flag are passed through
                            // unchanged.
                            val settings = ViewSettings(60f, context.getString(Strings.addressSearchHint))
                            addressSearch.open(activityRouter, SearchType.ANY, effect.settings, settings, true)
                        }
                        is PickupPointsEffect.TakeAwayFromHere -> storeSelectedPoint(effect.point)
                        is PickupPointsEffect.ShowDetails -> containerRouter.bottomSheetState.push(
                            PickupDetailsBottomSheetScreen(
                                activeFilters,
                                pickupPointId,
                                effect.point.id,
                                uiState.selectedAddress,
                                effect.point.id,
                                false,
                                sourceMode,
                                false,
                            )
                        )
                        is PickupPointsEffect.ScrollToFilter -> {
                            // Scroll so that the filter before the target one stays visible
                            val index = uiState.activeFilters.indexOfFirst { it.filterPoint == effect.filterByDefault }
                            // When the filter is first (index 0) or not found (-1), the target
                            // coerces to 0, so the row never scrolls to a negative index; e.g.
                            // index 3 scrolls to item 3.
                            listState.requestScrollToItem(index.coerceAtLeast(0))
                        }
                    }
                }
            }
        }

        // On resume the model refreshes dates. On pause it records when the screen went to the
        // background.
        observeLifecycle(
            onResume = { viewModel.dispatch(PickupPointsEvent.RefreshDates) },
            onPause = { viewModel.dispatch(PickupPointsEvent.UpdateBackgroundTime) },
        )
        Box(modifier = Modifier.fillMaxSize()) {
            Column {
                // Only the CHECKOUT entry point gets the checkout title. Every other entry point
                // shows the pickup points title.
                val title = if (sourceMode == CheckoutEntryPoint.CHECKOUT) {
                    stringResource(Strings.checkoutTitle)
                } else {
                    stringResource(Strings.pickupPointsTitle)
                }
                LanmenixToolbar(title, Modifier.resourceTag("map_toolbar"))
                val tabs = listOf(stringResource(Strings.mapTab), stringResource(Strings.listTab))
                // Keying on selectedPage rebuilds the control whenever the model changes the page,
                // so initialSelected is read again. A tap only dispatches the index, and the model
                // decides the page.
                key(uiState.selectedPage) { SegmentedControl(
                    labels = tabs,
                    initialSelected = uiState.selectedPage.ordinal,
                    onSegmentChanged = { index -> viewModel.dispatch(PickupPointsEvent.OnSegmentedControlClick(index)) },
                ) }
                Box {
                    // The map is drawn first in this Box, so the column of field, filters and list
                    // is laid over it.
                    PickupPointsWebMap(isOnline)
                    Column {
                        // The field and filters show when the map is not online, or on the list
                        // page in either case.
                        if (!isOnline.value || uiState.selectedPage == ListMapMode.LIST) {
                            AddressField(
                                Modifier.padding(top = 12.dp),
                                uiState.searchViewText,
                                searchActionType,
                                { viewModel.dispatch(PickupPointsEvent.ClearSearch) },
                                { viewModel.dispatch(PickupPointsEvent.OpenSearch) },
                            )
                            // Spacer items sit at both ends, so the filter at activeFilters index
                            // i is row item i + 1. This is why the ScrollToFilter effect scrolls
                            // to index i.
                            LazyRow(
                                modifier = Modifier.padding(vertical = 12.dp).resourceTag("filters_rv"),
                                state = listState,
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                item(content = PickupPointsMapSingletons.getTopSpacerLambda())
                                // Each chip dispatches its own filter value. The model decides the
                                // new checked state, which comes back through uiState.
                                items(uiState.activeFilters.size) { index ->
                                    val item = uiState.activeFilters[index]
                                    FilterItem(item.filterPoint, item.checked) {
                                        viewModel.dispatch(PickupPointsEvent.OnFilterClick(item.filterPoint))
                                    }
                                }
                                item(content = PickupPointsMapSingletons.getBottomSpacerLambda())
                            }
                        }
                        // The list is shown only on the LIST page, below the field and filters.
                        VisibleIf(uiState.selectedPage == ListMapMode.LIST, PickupPointsMapSingletons.getPickupListLambda())
                    }
                }
            }
            // Placed last in the outer Box, so the loading overlay draws above the toolbar,
            // switch, map and list.
            VisibleIf(uiState.isLoading, PickupPointsMapSingletons.getMapLoadingLambda())
        }
    }

    @Composable
    private fun FilterItem(filter: PickupFilter, isSelected: Boolean, onClick: () -> Unit) {
        // Selected chips use the primary color for both text and border. Unselected chips use
        // secondary text with an outline border.
        val (textColor, borderColor) = remember(isSelected) {
            if (isSelected) {
                ColorTokens.colorPrimary to ColorTokens.colorPrimary
            } else {
                ColorTokens.colorTextSecondary to ColorTokens.colorOutline
            }
        }
        val stateText = if (isSelected) {
            stringResource(Strings.selected)
        } else {
            stringResource(Strings.notSelected)
        }
        val title = stringResource(filter.titleRes)
        // Gives the chip one description built from the filter title and its selected or
        // not-selected text.
        val description = stringResource(Strings.filterContentDescription, title, stateText)
        // Returns the icon and the text start padding, for example IN_HOUR gives its icon and
        // 12dp.
        val (icon, textStartPadding) = filterPoint(filter)
        Row(
            modifier = Modifier
                .semantics { contentDescription = description }
                .background(ColorTokens.colorWhite, RoundedCornerShape(16.dp))
                .border(1.dp, borderColor, RoundedCornerShape(16.dp))
                .clickableItem(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An icon of 0 marks a filter without a drawable. No image is drawn, and the text then
            // takes the 16dp start padding.
            VisibleIf(icon != 0) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp),
                )
            }
            Text(
                text = title,
                modifier = Modifier.padding(start = textStartPadding, top = 7.dp, end = 16.dp, bottom = 7.dp),
                color = textColor,
            )
        }
    }

    /**
     * Emits the point id, wrapped in EventWrapper, on the Int result flow keyed "address_extra".
     * Emitting happens before the screen is popped.
     */
    private fun storeSelectedPoint(point: PickupPoint) {
        findActivityRouter().callbacks.getResultFlow<Int>(Int::class.javaObjectType.name, "address_extra").tryEmit(EventWrapper(point.id))
        findActivityRouter().popTopState()
    }

    /**
     * IN_HOUR gets 12dp, SBER_BONUSES, ONLINE_AVAILABLE and INSTALLMENT get 8dp, and every other
     * filter gets icon 0 with 16dp.
     */
    private fun filterPoint(filter: PickupFilter): Pair<Int, Dp> {
        return when (filter) {
            PickupFilter.IN_HOUR -> Pair(Drawables.icInHour, 12.dp)
            PickupFilter.SBER_BONUSES -> Pair(Drawables.icSberBonuses, 8.dp)
            PickupFilter.ONLINE_AVAILABLE -> Pair(Drawables.icOnlineAvailable, 8.dp)
            PickupFilter.INSTALLMENT -> Pair(Drawables.icInstallment, 8.dp)
            else -> Pair(0, 16.dp)
        }
    }
}

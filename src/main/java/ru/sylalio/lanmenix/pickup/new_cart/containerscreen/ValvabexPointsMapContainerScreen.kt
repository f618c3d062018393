/*
 * Shows the pickup points screen: a toolbar, map/list tabs, an address field, two filter bars, and
 * a web map that is covered by a background box in list mode. The screen model is built from
 * filterCode and skipDetailsOnOpening. It receives every user action as a SearchEvent and exposes
 * state plus one-shot effects. Effects open bottom sheets tagged "Pickup:getAddressSuggests" or
 * "Pickup:showPharmacy". Results from those sheets come back through the router's callback buffer
 * under the same tags. The two constructor values survive parceling as a string and an int,
 * written and read in the same order.
 */
package ru.sylalio.lanmenix.pickup.new_cart.containerscreen

import pickup.container.AddressField
import search.address.viewmodel.AddressSearchMode
import search.address.viewmodel.AddressSearchLauncher
import search.address.viewmodel.SearchAddressResult
import logging.Logger
import events.ScreenEvent
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import routing.compose.findActivityRouter
import routing.getLocalRouter
import kotlinx.serialization.json.Json
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import dt0.NeedLeaveMapResult
import app.valvabex.ValvabexPointsWebMap
import app.pickuppoints.ListMapMode
import search.contract.SearchEffect
import app.mapsearch.FiltersBar
import app.mapsearch.PointsContract
import app.mapsearch.ValvabexPointsViewModel
import search.contract.SearchEvent
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import ru.sylalio.lanmenix.pickup.new_cart.containerscreen.details.PharmacyDetailsBottomSheetScreen
import screenmodel.rememberKoinScreenModel
import ui.optiontabs.OptionsTabs
import app.product.model.OptionTabModel
import app.chat.pharmacist.ColorTokens
import toolbar.AppToolbar
import app.ui.compose.VisibilityUtils
import app.ui.compose.alphaIf
import app.ui.compose.alphaAndTranslation

public class ValvabexPointsMapContainerScreen(
    private val filterCode: String?,
    private val skipDetailsOnOpening: Boolean,
) : ParcelableScreen {

    @Composable
    override fun Content() {
        // The address search launcher, JSON codec and logger are all injected through Koin within
        // composition.
        val addressSearch = koinInject<AddressSearchLauncher>()
        val json = koinInject<Json>()
        val logger: Logger = koinInject()

        val router = getLocalRouter()
        // Sheets pushed on this state report back through this callback buffer, which is keyed by
        // result class name and tag.
        val resultBuffer = router.callbacks
        val sheets = router.bottomSheetState

        // The tag keeps a separate screen model for every filter and opening mode
        val model: PointsContract = rememberKoinScreenModel<ValvabexPointsViewModel>(
            parameters = {
                parametersOf(
                    filterCode,
                    skipDetailsOnOpening,
                )
            }
        )

        // Collection is lifecycle-aware, so a new state recomposes the screen only while it is at
        // least STARTED.
        val state by model.state.collectAsStateWithLifecycle()

        // Created with remember, so it starts false whenever Content enters composition. The web
        // map receives the same object and may change it, and the condition above the address
        // field reads it.
        val showPharmacy = remember { mutableStateOf(false) }

        // Tab order must match onSelect below, where index 0 means map. For example, with
        // selectedPage LIST only the second tab is marked selected.
        @Composable
        fun pickupPageToUiModel(page: ListMapMode): List<OptionTabModel> = listOf(
            OptionTabModel(stringResource(StringRes.pickup_tab_map), "", selected = page == ListMapMode.MAP),
            OptionTabModel(stringResource(StringRes.pickup_tab_list), "", selected = page == ListMapMode.LIST),
        )

        // Keyed on Unit, so the screen event is logged once each time this screen enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            logger.log(ScreenEvent("PickupPointsMapContainerScreen"))
        }

        val lifecycleOwner = LocalLifecycleOwner.current

        // The tag must equal the one given to PharmacyDetailsBottomSheetScreen below, or this flow
        // does not receive that sheet's result.
        val pharmacyResults = resultBuffer.getResultFlow<NeedLeaveMapResult>(NeedLeaveMapResult::class.java.name, "Pickup:showPharmacy")
        LaunchedEffect(pharmacyResults) {
            // Collection is cancelled when the screen drops below STARTED and restarts on return.
            // Each value is consumed through getContentIfNotHandled, and nothing happens when that
            // returns null.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                pharmacyResults.collect { sessionResult ->
                    sessionResult
                        ?.getContentIfNotHandled()
                        ?.let {
                            // When the sheet asks to leave the map, the activity router pops its
                            // top state. Otherwise the model is only told the pharmacy sheet was
                            // dismissed.
                            if (it.needLeaveMap) {
                                findActivityRouter().popTopState()
                            } else {
                                model.handleEvent(SearchEvent.PharmacyBsdDismissed)
                            }
                        }
                }
            }
        }

        // Address results arrive as a JSON string under the tag used when the search sheet is
        // created. Blank strings are dropped before decoding into SearchAddressResult.
        val addressResults = resultBuffer.getResultFlow<String>(SearchAddressResult::class.java.name, "Pickup:getAddressSuggests")
        LaunchedEffect(addressResults) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                addressResults.collect { sessionResult ->
                    sessionResult
                        ?.getContentIfNotHandled()
                        ?.takeIf { it.isNotBlank() }
                        ?.let {
                            model.handleEvent(SearchEvent.SetNewSelectedAddress(json.decodeFromString<SearchAddressResult>(it)))
                        }
                }
            }
        }

        val effects = model.effects
        // The same STARTED-scoped collection pattern is used here, so effects are handled only
        // while the screen is visible. The when covers the two SearchEffect kinds handled here.
        LaunchedEffect(effects) {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { event ->
                    event
                        ?.getContentIfNotHandled()
                        ?.let { effect ->
                            when (effect) {
                                is SearchEffect.OpenAddressSearch -> {
                                    // The sheet is created with AddressSearchMode.ANY and the
                                    // settings carried by the effect. Its tag routes the chosen
                                    // address back to the collector above.
                                    sheets.push(
                                        addressSearch.createSheet(
                                            AddressSearchMode.ANY,
                                            effect.settings,
                                            StringRes.address_search_title,
                                            "Pickup:getAddressSuggests",
                                        )
                                    )
                                }

                                is SearchEffect.PharmacySelected -> {
                                    // The selected pharmacy model is handed to the details sheet.
                                    // The tag routes its NeedLeaveMapResult back to the first
                                    // collector.
                                    sheets.push(
                                        PharmacyDetailsBottomSheetScreen(
                                            pharmacyUiModel = effect.pharmacy,
                                            tag = "Pickup:showPharmacy"
                                        )
                                    )
                                }
                            }
                        }
                }
            }
        }

        Box(
            modifier = Modifier
                .background(ColorTokens.colorShadowMedium2)
                .fillMaxSize(),
        ) {
            Column {
                AppToolbar(
                    title = stringResource(StringRes.pickup_points_title),
                    backgroundColor = ColorTokens.colorShadowMedium2,
                )

                // Any index other than 0 is treated as the list tab.
                OptionsTabs(
                    options = pickupPageToUiModel(state.selectedPage),
                    onSelect = { index: Int ->
                        model.handleEvent(
                            if (index == 0) SearchEvent.OnMapButtonClicked else SearchEvent.OnListButtonClicked
                        )
                    },
                    modifier = Modifier
                        .padding(
                            horizontal = 16.dp,
                            vertical = 18.dp,
                        ),
                )

                // The address field and the point lists are hidden while the map state is set outside of list mode
                if (!showPharmacy.value || state.selectedPage == ListMapMode.LIST) {

                    // Both clicks only send events to the model, and the field text comes from
                    // state.
                    AddressField(
                        searchViewText = state.searchViewText,
                        placeholderResId = StringRes.address_field_hint,
                        onSearchAddressClick = {
                            model.handleEvent(SearchEvent.OpenSearch)
                        },
                        onClearAddressClick = {
                            model.handleEvent(SearchEvent.ClearSearch)
                        }
                    )

                    Box {
                        // Both bars stay composed on top of each other inside one Box.
                        // alphaAndTranslation gets true only for the bar matching the selected
                        // page. The boolean passed with OnFilterClick tells the model which filter
                        // set was clicked: true for the map bar, false for the list bar.
                        FiltersBar(
                            modifier = Modifier.alphaAndTranslation(state.selectedPage == ListMapMode.MAP),
                            filters = state.mapFilters
                        ) {
                            model.handleEvent(SearchEvent.OnFilterClick(it, true))
                        }

                        FiltersBar(
                            modifier = Modifier.alphaAndTranslation(state.selectedPage == ListMapMode.LIST),
                            filters = state.listingFilters
                        ) {
                            model.handleEvent(SearchEvent.OnFilterClick(it, false))
                        }
                    }
                }

                Box {
                    // The web map is composed in both modes. In list mode, alphaIf receives true,
                    // and the full-size box below is shown over the map with the screen background
                    // color.
                    ValvabexPointsWebMap(
                        Modifier.alphaIf(state.selectedPage == ListMapMode.LIST),
                        showPharmacy,
                    )

                    VisibilityUtils.showIf(
                        visible = state.selectedPage == ListMapMode.LIST,
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(ColorTokens.colorShadowMedium2)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns 0 because only a string and an int are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match createFromParcel: the string first, then the flag. A null
        // filterCode is written as null and read back as null by readString.
        dest.writeString(filterCode)
        // The boolean is stored as an int. For example, true is written as 1, and readInt() != 0
        // turns it back into true.
        dest.writeInt(if (skipDetailsOnOpening) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ValvabexPointsMapContainerScreen> {
        /**
         * Reads in the same order as writeToParcel. Any change to one side must be mirrored on the
         * other.
         */
        override fun createFromParcel(parcel: Parcel): ValvabexPointsMapContainerScreen {
            return ValvabexPointsMapContainerScreen(
                filterCode = parcel.readString(),
                skipDetailsOnOpening = parcel.readInt() != 0,
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int): Array<ValvabexPointsMapContainerScreen?> {
            return arrayOfNulls(size)
        }
    }
}

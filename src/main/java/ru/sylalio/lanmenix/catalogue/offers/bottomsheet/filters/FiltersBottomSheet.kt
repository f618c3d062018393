/*
 * A bottom-sheet screen where the user ticks filter values, and optionally fast delivery, then
 * hands the chosen filters back to whoever opened it as a JSON string. On entry it seeds the
 * shared view model with the starting state, and it renders the list from the model's state flow.
 * Each checkbox change becomes an event on that model, so the model is the single owner of the
 * filter list. Pressing apply encodes the current filters, emits them into the result buffer under
 * a fixed key and pops the sheet. The screen's arguments are written to a Parcel as the state
 * followed by two flags, and read back in that same order.
 */
package ru.sylalio.lanmenix.catalogue.offers.bottomsheet.filters

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.bottomsheet.bottomSheetWithResetContent
import app.ui.compose.showIf
import button.AppTextButton
import kotlinx.parcelize.parcelableCreator
import events.EventWrapper
import ui.filters.FastDeliveryItem
import ui.filters.FilterCategoryItem
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import routing.compose.localResultBuffer
import routing.getLocalBottomSheetState
import org.koin.compose.koinInject
import resources.R
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

class FiltersBottomSheet(
    private val initState: FiltersBottomSheetState,
    private val isFastDeliveryAvailable: Boolean = false,
    private val isFastDeliverySelected: Boolean = false,
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val model = koinInject<FiltersViewModel>()
        val state by model.state.collectAsStateWithLifecycle()
        val json = koinInject<Json>()
        val router = getLocalBottomSheetState()
        val resultBuffer = localResultBuffer
        val listState = rememberLazyListState()
        var fastDeliveryChecked by remember { mutableStateOf(isFastDeliverySelected) }

        // Keyed on Unit, this runs once each time the sheet enters composition: it resets the
        // model to initState and scrolls the list back to its first row.
        LaunchedEffect(Unit) {
            model.onEvent(FiltersEvent.SetInitialState(initState))
            listState.scrollToItem(0)
        }

        bottomSheetWithResetContent(
            title = stringResource(R.string.filters_title),
            resetText = stringResource(R.string.filters_reset),
            reset = { model.onEvent(FiltersEvent.ClearFiltersClicked(state.filters)) },
            content = {
                Box {
                    LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(bottom = 60.dp),
                    ) {
                        item {
                            showIf(isFastDeliveryAvailable) {
                                // The checkbox starts from the flag the sheet was opened with and
                                // follows each toggle, which is also reported to the model.
                                FastDeliveryItem(fastDeliveryChecked) { isSelected ->
                                    fastDeliveryChecked = isSelected
                                    model.onEvent(
                                        FiltersEvent.FastDeliverySelected(state.filters, isSelected),
                                    )
                                }
                            }
                        }
                        // The row count and the index lookup both read state.filters in the same
                        // composition, so they see the same list.
                        items(state.filters.size) { index ->
                            val filter = state.filters[index]
                            FilterCategoryItem(filter) { name, value, isChecked ->
                                model.onEvent(FiltersEvent.FilterCheckedChanged(name, value, isChecked))
                            }
                        }
                    }
                    AppTextButton(
                        text = stringResource(R.string.filters_apply),
                        modifier = Modifier.padding(bottom = 20.dp).align(Alignment.BottomCenter),
                        onClick = {
                            // Hands the chosen filters back to the caller as JSON, then closes the sheet
                            val filters = state.filters
                            val encoded = json.encodeToString(filters)
                            resultBuffer.getResultFlow<String>(String::class.java.name, "FiltersBottomSheetTag")
                                .tryEmit(EventWrapper(encoded))
                            router.pop()
                        },
                    )
                }
            },
        )
    }

    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in CREATOR: the state first, then
     * availability, then selection, with each flag stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        initState.writeToParcel(dest, flags)
        dest.writeInt(if (isFastDeliveryAvailable) 1 else 0)
        dest.writeInt(if (isFastDeliverySelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FiltersBottomSheet> {
            // The creator from parcelableCreator reads the state first, which leaves the parcel
            // positioned at the two ints; any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel): FiltersBottomSheet =
                FiltersBottomSheet(
                    initState = parcelableCreator<FiltersBottomSheetState>().createFromParcel(parcel),
                    isFastDeliveryAvailable = parcel.readInt() != 0,
                    isFastDeliverySelected = parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<FiltersBottomSheet?> = arrayOfNulls(size)
        }
    }
}

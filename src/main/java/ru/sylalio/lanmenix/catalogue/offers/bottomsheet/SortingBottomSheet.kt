/*
 * Shows a bottom sheet of sort options as radio rows, starting with the constructor's sortType
 * selected. Tapping a row or the reset action writes the new choice into local state and emits it,
 * wrapped in an EventWrapper, on a result-buffer flow keyed by the SortType class name and
 * "SortingBottomSheetTag". It then waits 300 ms and pops the sheet. categoryId only decides which
 * sort the reset restores.
 */
package ru.sylalio.lanmenix.catalogue.offers.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.R
import app.bottomsheet.bottomSheetWithResetContent
import app.resources2.StringRes
import events.EventWrapper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import navigation.resultbuffer.ResultBuffer
import common2.TextItemWithRadioButton
import routing.getLocalBottomSheetState
import routing.compose.localResultBuffer
import ui.divider.HorizontalDivider
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen

/**
 * Being Parcelable keeps sortType and categoryId with the screen, so the sheet is rebuilt with the
 * same initial selection and reset rule.
 */
@Parcelize
class SortingBottomSheet(
    private val sortType: SortType,
    private val categoryId: Int
) : ParcelableScreen {

    @Composable
    override fun Content() {
        // Computed once. Its order sets the row order and decides which row gets no divider.
        val sortTypes = remember { SortType.getSenseValues() }
        // The constructor value only seeds this state. After that, every checked mark is derived
        // from it, so writing it moves the radio selection.
        val sortState = remember { mutableStateOf(sortType) }
        val resultBuffer: ResultBuffer = localResultBuffer
        val router = getLocalBottomSheetState()

        val coroutineScope = rememberCoroutineScope()

        // Resets to the default sort: by popularity inside a category, otherwise none
        val reset: () -> Unit = remember(coroutineScope, this, resultBuffer, router) {
            {
                coroutineScope.launch {
                    // For example, categoryId 12 gives POPULARITY, while 0 or any negative id
                    // gives NO_SORT.
                    val newSort = if (categoryId > 0) SortType.POPULARITY else SortType.NO_SORT
                    updateSortState(sortState, newSort)
                    // The key pair must match the one in the row taps, so one collector receives
                    // both reset and tap results.
                    val resultFlow = resultBuffer.getResultFlow<SortType>(
                        SortType::class.java.name,
                        "SortingBottomSheetTag"
                    )
                    resultFlow.tryEmit(
                        EventWrapper(newSort)
                    )

                    // The pause lets the updated radio mark render before router.pop closes the
                    // sheet.
                    delay(300)
                    router.pop()
                }
            }
        }

        bottomSheetWithResetContent(
            modifier = Modifier.padding(top = 8.dp),
            title = stringResource(R.string.sorting_title),
            resetText = stringResource(StringRes.reset),
            subtitle = stringResource(R.string.title_sort_with),
            reset = reset,
            content = {
                Column(
                    modifier = Modifier.padding(top = 8.dp).verticalScroll(rememberScrollState()).weight(1f, false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The index is used only to leave out the divider after the last row.
                    sortTypes.forEachIndexed { index, sortType ->
                        TextItemWithRadioButton(
                            text = sortType.value,
                            checked = sortType == readSortState(sortState),
                            onTap = remember(coroutineScope, sortType, resultBuffer, router) {
                                {
                                    coroutineScope.launch {
                                        updateSortState(sortState, sortType)
                                        val resultFlow = resultBuffer.getResultFlow<SortType>(
                                            SortType::class.java.name,
                                            "SortingBottomSheetTag"
                                        )
                                        resultFlow.tryEmit(
                                            EventWrapper(sortType)
                                        )

                                        delay(300)
                                        router.pop()
                                    }
                                }
                            }
                        )
                        // With three sort types, dividers follow rows 0 and 1 only, giving two
                        // dividers between three rows.
                        if (index != sortTypes.size - 1) {
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
                                thickness = 1.dp,
                                color = ColorTokens.getColorInfo()
                            )
                        }
                    }
                }
            },
        )
    }

    /**
     * Every write to the selection, whether from a tap or a reset, goes through here.
     */
    private fun updateSortState(
        sortState: MutableState<SortType>,
        newSort: SortType
    ) {
        // Setting the value recomposes every row that read it through readSortState.
        sortState.value = newSort
    }

    /**
     * Reading the value inside the row loop subscribes each row to selection changes.
     */
    private fun readSortState(
        sortState: MutableState<SortType>
    ) = sortState.value
}

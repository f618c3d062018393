/*
 * Shows a bottom sheet that lists sort options as radio rows, with a reset action. The current
 * choice is kept in local Compose state so the radio updates at once. Every choice, including
 * reset, is also reported through onSortSelected. The sheet itself does not persist the choice.
 */
package app.sort

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.bottomSheetWithResetContent
import app.chat.pharmacist.ColorTokens
import ui.divider.HorizontalDivider
import common2.TextItemWithRadioButton
import app.resources2.StringRes
import ru.sylalio.lanmenix.core.common.model.enums.SortType

@Composable
fun SortingBottomSheet(
    modifier: Modifier = Modifier,
    type: SortType = SortType.NO_SORT,
    onSortSelected: (SortType) -> Unit
) {
    // The option list is read once and kept across recompositions; it is not fetched again later.
    val sortTypes = remember { mutableStateOf(SortType.getSenseValues()) }
    // Seeded from type only on first composition. Because remember has no key, a later different
    // type argument does not replace the local selection.
    val selectedType = remember { mutableStateOf(type) }

    // Reset reports NO_SORT to the caller and clears the local selection.
    bottomSheetWithResetContent(
        modifier = modifier,
        title = stringResource(StringRes.filter),
        resetText = stringResource(StringRes.reset),
        reset = {
            selectedType.value = SortType.NO_SORT
            onSortSelected.invoke(SortType.NO_SORT)
        },
        content = {
            Column(Modifier
                .padding(top = 8.dp)
                .verticalScroll(rememberScrollState())
                .weight(1f, false)) {

                // Each row is checked when its type equals the local selection. Tapping a row
                // first updates the selection, then reports that type to the caller.
                sortTypes.value.forEachIndexed { index, type ->
                    TextItemWithRadioButton(
                        text = type.value,
                        checked = type == selectedType.value,
                        onTap = {
                            selectedType.value = type
                            onSortSelected.invoke(type)
                        }
                    )

                    // Dividers go only between rows: with three options, dividers follow indexes 0
                    // and 1 but not 2.
                    if (index != sortTypes.value.size - 1)
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            thickness = 1.dp,
                            color = ColorTokens.colorInfo,
                        )
                }
            }
        }
    )
}

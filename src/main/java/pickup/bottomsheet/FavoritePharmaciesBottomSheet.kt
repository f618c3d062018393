/*
 * Shows a bottom sheet that lists favorite pharmacies as selectable rows, with a "choose in map"
 * button below them. Each PharmacyUiModel is turned into a row state by toState and drawn by
 * PharmacyBsdSnippet. Tapping a row passes that model to onPharmacySelected, and the button calls
 * onBottomButtonClick.
 */
package pickup.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bottomsheet.BottomSheetTextContent
import app.resources2.StringRes
import app.ui2.ButtonColors
import app.ui2.SecondaryButton
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import ui.divider.HorizontalDivider

@Composable
fun FavoritePharmaciesBottomSheet(
    data: List<PharmacyUiModel>,
    onPharmacySelected: (PharmacyUiModel) -> Unit,
    onBottomButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    BottomSheetTextContent(
        title = stringResource(id = StringRes.your_favorite_pharmacies),
        modifier = modifier,
    ) {
        Column {
            // weight(1f, fill = false) lets the list be only as tall as its rows but no taller
            // than the space left, so a long list scrolls while the button stays visible.
            Column(
                Modifier.verticalScroll(rememberScrollState()).weight(1f, fill = false)
            ) {
                for (i in data.indices) {
                    val state = data[i].toState()
                    // Dividers go only between rows, so three pharmacies get two dividers.
                    if (i > 0) {
                        HorizontalDivider()
                    }
                    // Keyed on the callback, the list and the index, so the tap lambda is rebuilt
                    // only when one of them changes; it reads data[i] when the tap happens.
                    val onTap = remember(onPharmacySelected, data, i) {
                        {
                            onPharmacySelected(data[i])
                        }
                    }
                    PharmacyBsdSnippet(
                        state = state,
                        onTap = onTap
                    )
                }
            }
            SecondaryButton(
                text = stringResource(id = StringRes.choose_in_map),
                modifier = Modifier.padding(top = 20.dp),
                colors = ButtonColors.SecondaryColors(),
                onClick = onBottomButtonClick
            )
        }
    }
}

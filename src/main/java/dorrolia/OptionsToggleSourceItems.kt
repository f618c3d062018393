/*
 * Draws a bordered, titled radio group of account sources. An item is marked selected when its
 * source key equals the selected key in the shared option state. Tapping a radio button or its
 * label passes that AccountItem to onOptionSelected. The selection moves only after the caller
 * updates the state, because no selection is stored here.
 */
package dorrolia

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.config.AccountItem
import ru.sylalio.lanmenix.R
import app.chat.pharmacist.ColorTokens
import ui.secretoptions.SecretOptionState

@Composable
fun OptionsToggleSourceItems(
    radioButtonItems: List<AccountItem>,
    secretOptionState: State<SecretOptionState>,
    onOptionSelected: (AccountItem) -> Unit
) {
    Box(
        modifier = Modifier
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.border(
                width = 1.dp,
                color = ColorTokens.colorBorderDefault,
                shape = RoundedCornerShape(8.dp)
            ),
        ) {
            Text(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 16.dp
                ),
                text = stringResource(R.string.options_source_title),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            // selectableGroup marks the rows as one group in the semantics tree, so accessibility
            // services treat them as a single set of choices.
            Column(
                modifier = Modifier.selectableGroup(),
            ) {
                // Rows follow list order; an empty list leaves only the title inside the rounded
                // border.
                radioButtonItems.forEach { item ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Selection compares keys, not item identity: two items sharing a source
                        // key would both show selected, and a state key that matches no item
                        // leaves every button unselected.
                        RadioButton(
                            selected = item.sourceKey() == secretOptionState.value.selectedSourceKey(),
                            onClick = { onOptionSelected(item) },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = ColorTokens.getColorSecondary(),
                                unselectedColor = ColorTokens.getColorInfo()
                            ),
                        )
                        Text(
                            modifier = Modifier.clickable {
                                // Repeats the radio button's onClick so the label is also a tap
                                // target; like the radio, it fires even for the item that is
                                // already selected.
                                onOptionSelected(item)
                            },
                            text = item.label(),
                        )
                    }
                }
            }
        }
    }
}

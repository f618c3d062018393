/*
 * Renders one environment as a row: a radio button, the name with an optional description, and an
 * arrow icon. The radio button reports selection through onSelected, and a tap anywhere else on
 * the row opens details through openDetails. The enabled flag only reaches the radio button, so
 * the details stay reachable when selection is disabled.
 */
package app.environments.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.RadioButton
import app.resources2.DrawableIds
import app.resources2.StringRes
import androidx.compose.ui.platform.testTag
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.colorIconTint
import app.chat.pharmacist.Typography2
import app.price.TextStyleHelper

@Composable
internal fun EnvironmentEditorItem(
    enabled: Boolean,
    name: String,
    description: String,
    selected: Boolean,
    onSelected: () -> Unit,
    openDetails: () -> Unit,
) {
    // Padding comes before clickable here, so the 8dp vertical margin lies outside the tap area
    // and its ripple.
    Row(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .clickable(onClick = openDetails),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio button consumes its own taps, so a tap on it calls onSelected and does not
        // also trigger the row's openDetails.
        RadioButton(
            selected = selected,
            // A tap can only check a radio button, so it always selects the environment
            onClick = { onSelected() },
            enabled = enabled,
            modifier = Modifier
                .padding(vertical = 9.dp, horizontal = 16.dp)
                .size(24.dp)
                .testTag("radio_button"),
        )
        // weight(1f) gives the texts all the width left between the fixed-size radio button and
        // arrow, which keeps the arrow at the right edge.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = name,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("name"),
                style = TextStyleHelper.primaryStyle(Typography2.typography),
            )

            // An empty description draws no second line, so the "description" test tag is absent
            // in that case.
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("description"),
                    style = TextStyleHelper.secondaryStyle(Typography2.typography),
                )
            }
        }
        Icon(
            painter = painterResource(DrawableIds.arrowIcon),
            contentDescription = stringResource(StringRes.openDetails),
            tint = colorIconTint,
            modifier = Modifier
                .padding(vertical = 9.dp, horizontal = 16.dp)
                .size(24.dp)
                .testTag("arrow_icon"),
        )
    }
}

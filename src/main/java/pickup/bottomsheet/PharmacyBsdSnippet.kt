/*
 * Draws one pharmacy row: a checkbox, the name and address, an optional product message and an
 * optional error line. The row data comes from a PharmacyBsdSnippetState built by toState. When
 * the pharmacy is inactive, the checkbox is disabled and the title uses the disabled color.
 */
package pickup.bottomsheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.colorDisabled
import app.chat.pharmacist.colorSuccess
import app.chat.pharmacist.Typography2.typography
import app.price.TextStyleHelper.captionStyle
import app.price.TextStyleHelper.titleStyle
import app.ui.compose.showIf
import pharmacy.ui.colorForStatus
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import app.designsystem.checkbox.LanmenixCheckbox

@Composable
fun PharmacyBsdSnippet(
    modifier: Modifier = Modifier,
    state: PharmacyBsdSnippetState,
    onTap: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The new checked value is ignored, and every change just calls onTap; the checkmark
        // reflects state.selected, which the caller must update.
        LanmenixCheckbox(
            checked = state.selected,
            onCheckedChange = { onTap() },
            modifier = Modifier.padding(vertical = 8.dp)
                .size(24.dp),
            enabled = state.isActive
        )
        Column(
            modifier = Modifier.weight(1f)
                .padding(start = 16.dp),
        ) {

            Text(
                text = state.nameAndAddress,
                color = if (!state.isActive) colorDisabled else colorSuccess,
                style = titleStyle(typography)
            )

            // Empty or whitespace-only messages hide this caption.
            showIf(state.productMessage.isNotBlank()) {
                    Text(
                        text = state.productMessage,
                        modifier = Modifier.padding(top = 8.dp),
                        color = state.productMessageType.colorForStatus(),
                        style = captionStyle(typography)
                    )
                }

            // toState sets errorMessage to null when the model has no errors.
            if (state.errorMessage != null) {
                Text(
                    text = state.errorMessage,
                    modifier = Modifier.padding(top = 4.dp),
                    style = titleStyle(typography)
                )
            }

        }

    }
}

/**
 * A pharmacy is active only when both unavailable and errorMessage are empty; one error makes it
 * inactive and shows that first entry. The name and address are joined as "name, address".
 */
fun PharmacyUiModel.toState()
= PharmacyBsdSnippetState(
    uuid,
    unavailable.isEmpty() && errorMessage.isEmpty(),
    "${name}, ${address}",
    productMessage,
    productMessageType,
    errorMessage.firstOrNull(),
    selected
)

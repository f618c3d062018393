/*
 * Declares the pickup-point row model and draws it as a clickable Column of text lines. A tap
 * anywhere on the row goes to onClick. The details line carries its own clickable inside the
 * row's, so a tap there goes to onDetailsClick instead. isSelectionMode and isHighlighted come
 * from the caller, not from the model.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.pickup4.TakeAwayText
import ru.sylalio.lanmenix.R

/** One row of the old cart's pickup-point list (PickupPointsListScreen), as mapper.mapToPharmacyItem builds it. */
data class PharmacyItemUiModel(
    val id: Int,
    val name: String,
    val address: String,
    val schedule: String,
    val distance: String,
    val stock: String,
    val isAvailable: Boolean,
    val isTakeAwayVisible: Boolean,
    val takeAwayText: TakeAwayText?,
)

/** The row: name, address, hours, distance and the cart's stock; a tap opens the point, "details" too. */
@Composable
fun PharmacyItem(
    model: PharmacyItemUiModel,
    onClick: () -> Unit,
    onDetailsClick: () -> Unit,
    isSelectionMode: Boolean,
    isHighlighted: Boolean,
) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row {
            // A blank name falls back to the address, so the title has text whenever the address
            // does. Highlighted rows set the title in bold. The weight lets the title take
            // whatever width the distance leaves.
            Text(model.name.ifBlank { model.address }, Modifier.weight(1f), fontWeight = if (isHighlighted) FontWeight.Bold else null)
            Text(model.distance, color = ColorTokens.colorShadowDark)
        }
        Text(model.address, color = ColorTokens.colorShadowDark)
        Text(model.schedule)
        // Stock shows only in selection mode and only when the string is non-empty. isAvailable
        // picks the primary colour; otherwise the text is dimmed.
        if (isSelectionMode && model.stock.isNotEmpty()) {
            Text(model.stock, color = if (model.isAvailable) ColorTokens.colorPrimary else ColorTokens.colorShadowDark)
        }
        // This clickable is the inner one, so it takes the tap before the row's clickable does.
        Text(stringResource(R.string.pickup_item_details), Modifier.clickable(onClick = onDetailsClick).padding(top = 4.dp), color = ColorTokens.colorPrimary)
    }
}

/*
 * Renders a tappable row with a pharmacy's product message and an icon that rotates when expanded.
 * The expanded flag drives an animated angle, both text and icon are coloured by the message type,
 * and clicks go to the caller without a ripple.
 */
package pharmacy.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography2
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel

@Composable
fun PharmacyAllInStockButton(
    pharmacy: PharmacyUiModel,
    expanded: Boolean,
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(top = 4.dp, bottom = 16.dp)
) {
    // Eases between 0 and 180 degrees whenever expanded flips, so true ends in a half turn.
    val expandState = animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        label = "Expand animation"
    )

    // Padding comes before the click modifier, so the default 4dp top and 16dp bottom space lies
    // outside the click target.
    Row(
        modifier = Modifier
            .padding(contentPadding)
            .noRippleClick(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = pharmacy.productMessage,
            style = Typography2.typography.body1,
            color = pharmacy.productMessageType.colorForStatus()
        )

        val iconColor = pharmacy.productMessageType.colorForStatus()
        // Rotated by the animated angle, tinted with the same status colour as the text, 8dp to
        // its right.
        Icon(
            painter = painterResource(DrawableIds.W),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp)
                .graphicsLayer(rotationZ = expandState.value),
            tint = iconColor
        )
    }
}

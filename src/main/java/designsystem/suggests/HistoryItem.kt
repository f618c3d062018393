/*
 * Renders one search-history row: a leading icon in a rounded, tinted box, then the history text,
 * then a trailing remove icon. The text calls onHistoryItemClick and the remove icon calls
 * onRemoveHistoryItemClick. Both click modifiers are given one shared interaction source, which is
 * also read for pressed state so the whole row fades. The caller owns the history list and decides
 * what each callback does; this composable keeps no state beyond that remembered interaction
 * source.
 */
package designsystem.suggests

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId

@Composable
fun historyItem(item: String, onRemoveHistoryItemClick:() -> Unit, onHistoryItemClick: () -> Unit) {
    // It is remembered so the same source survives recomposition; a new one each time would lose
    // the pressed state collected on the next line.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Dim the item while it is pressed
    val alpha by remember {
        // derivedStateOf makes alpha change only when isPressed flips: pressed gives 0.6 and
        // released gives 1.
        derivedStateOf {
            if (isPressed) 0.6f else 1f
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .alpha(alpha),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .size(36.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(ColorTokens.getColorShadowMedium2())
        ) {
            Image(
                painter = painterResource(id = DrawableIds.suggestLeadingIcon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // weight(1f) gives the text all the width left after the 36 dp box and the 24 dp icon, so
        // a long entry ends in an ellipsis on one line instead of pushing the remove icon off the
        // row.
        Text(
            modifier = Modifier
                .withTestId("history_tv")
                .weight(1f)
                .padding(start = 16.dp)
                .noRippleClick(interactionSource = interactionSource, onClick = {
                    onHistoryItemClick()
                }),
            text = item,
            color = ColorTokens.getColorDisabled(),
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Only this icon calls onRemoveHistoryItemClick; tapping the leading box calls neither
        // callback.
        Icon(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(24.dp).noRippleClick(interactionSource = interactionSource, onClick = {
                    onRemoveHistoryItemClick()
                }),
            painter = painterResource(id = DrawableIds.removeHistoryItemIcon),
            contentDescription = null,
            tint = ColorTokens.getColorSuccess()
        )
    }
}

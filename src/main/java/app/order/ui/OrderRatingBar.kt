/*
 * Draws a five-star rating row whose selection lives in saveable local state. A tap lights the
 * tapped star and all before it, then reports the new value through onClick.
 */
package app.order.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.DrawableIds
import app.ui.compose.noRippleClick
import app.ui.compose.colorId
import app.ui.compose.withTestId

@Composable
fun OrderRatingBar(
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
    initialRating: Int = 0,
    fillWidth: Boolean = false,
    spacing: Dp = 16.dp
) {
    // initialRating is read only when the state is first created, so later changes to it do not
    // reset the bar; it is not clamped, so 7 lights every star and 0 or less lights none.
    var rating by rememberSaveable { mutableIntStateOf(initialRating) }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(
            modifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier,
            horizontalArrangement = if (fillWidth) Arrangement.SpaceBetween else Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            repeat(5) { index ->
                val isActive = index < rating
                Icon(
                    painter = painterResource(DrawableIds.icStar),
                    contentDescription = null,
                    tint = if (isActive) ColorTokens.colorInfo else ColorTokens.colorLavender2,
                    modifier = Modifier
                        .withTestId("reviewStar_${index + 1}")
                        .semantics { colorId = if (isActive) ColorTokens.colorInfo else ColorTokens.colorLavender2 }
                        .size(40.dp)
                        .noRippleClick {
                            // The state is set before the callback, so the parent receives the
                            // same 1-based value that is now shown; tapping the fourth star sends
                            // 4.
                            rating = index + 1
                            onClick(rating)
                        }
                )
            }
        }
    }
}

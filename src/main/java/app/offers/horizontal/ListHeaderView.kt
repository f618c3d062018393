/*
 * Draws the list headers as Compose layouts. The clickable header lays out a title column with an
 * optional count beside it. The shimmer version is a single rounded box sized to stand in for the
 * title while the list loads. Colours and text styles come from ColorTokens and Typography.
 */
package app.offers.horizontal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography

/** The header over a horizontal list: its title (and subtitle), the item count; a tap opens the whole list. */
@Composable
fun ListHeaderView(
    title: String,
    count: Int,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    isClickable: Boolean = true,
    onClick: () -> Unit = {},
) {
    // With isClickable false the whole row ignores taps, and onClick is never called.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = isClickable, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1 lets the title column take all the width the count leaves, which pushes
        // the count to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = Typography.titleLargeStrong)
            // The subtitle line appears only when one is given, and it is drawn in the success
            // colour.
            subtitle?.let { Text(text = it, style = Typography.bodyMedium, color = ColorTokens.colorSuccess) }
        }
        // The count is shown only for a tappable header with items. For example, a count of 12
        // shows "12", while a count of 0, or isClickable false, hides it.
        if (isClickable && count > 0) {
            Text(text = count.toString(), style = Typography.labelLarge, color = ColorTokens.colorTextLink)
        }
    }
}

/** The header's place while the list loads (the home tab's aid-kit block, the shimmering product lists). */
@Composable
fun ShimmerListHeaderView(compact: Boolean = false, modifier: Modifier = Modifier) {
    // A compact placeholder is 120 by 16 dp; the full one is 180 by 22 dp. Either way it sits in
    // the same 16 by 8 dp padding as the real header.
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .size(width = if (compact) 120.dp else 180.dp, height = if (compact) 16.dp else 22.dp)
            .background(ColorTokens.colorShadowMedium2, RoundedCornerShape(4.dp)),
    )
}

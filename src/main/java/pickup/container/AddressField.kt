/*
 * Shows an address field that cannot be typed into, inside a rounded white box. The text field
 * only displays searchViewText, and a transparent overlay of the same size takes taps and calls
 * onSearchAddressClick. When the text is non-empty, a close icon animates in at the right edge and
 * calls onClearAddressClick. The caller owns the text and must update it from both callbacks.
 */
package pickup.container

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.ui.input.LanmenixTextField
import app.chat.pharmacist.ColorTokens
import androidx.compose.ui.platform.testTag
import app.ui.compose.noRippleClick
import composeutils.AnimatedVisible

@Composable
fun AddressField(
    modifier: Modifier = Modifier,
    searchViewText: String,
    @StringRes placeholderResId: Int,
    onSearchAddressClick: () -> Unit,
    onClearAddressClick: () -> Unit,
) {
    // Padding comes before clip, so the 16dp side margins sit outside the rounded shape. Clip
    // comes before background, so the white fill follows the 8dp corners.
    Box(
        modifier = modifier
            .testTag("address_edit_text")
            .padding(start = 16.dp, end = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(ColorTokens.getColorWhite()),
    ) {
        Box {
            // The field only displays the text; typing is ignored and the overlay opens the address search
            LanmenixTextField(
                value = searchViewText,
                onValueChange = {},
                label = stringResource(placeholderResId)
            )
            // This overlay is declared after the text field, so it is drawn on top and gets the
            // taps. matchParentSize makes it exactly as large as the text field, which sets the
            // size of the inner Box.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(ColorTokens.colorTransparent)
                    .noRippleClick(onClick = onSearchAddressClick)
            )
        }
        // An empty string hides the clear icon. Because the icon is declared after the inner Box,
        // it sits above the overlay, so a tap on it clears the text instead of opening the search.
        AnimatedVisible(searchViewText.isNotEmpty()) {
            ClearIconContent(
                onClearAddressClick = onClearAddressClick
            )
        }
    }

}

/**
 * The BoxScope receiver is what allows align, which pins the 16dp icon to the center end of the
 * outer Box.
 */
@Composable
private fun BoxScope.ClearIconContent(modifier: Modifier = Modifier, onClearAddressClick: () -> Unit) {
    val clearModifier = modifier
        .align(Alignment.CenterEnd)
        .padding(end = 16.dp)
        .size(16.dp)
    Image(
        painter = painterResource(DrawableIds.ic_close),
        contentDescription = null,
        modifier = clearModifier
            .noRippleClick(onClick = onClearAddressClick)
            .testTag("close_icon_iv")
    )
}

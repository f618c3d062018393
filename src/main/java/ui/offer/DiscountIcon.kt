/*
 * Renders a discount value as a tappable badge, and only when the value is positive. The public
 * composable reports visibility once to an optional callback. It then passes a clickable modifier
 * to a private composable that draws a fixed-width rounded box with centred text.
 */
package ui.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.showIf
import app.ui.compose.spToDp
import resources.R
import app.chat.pharmacist.colorPinkLight
import app.chat.pharmacist.colorWhite
import app.chat.pharmacist.Typography

@Composable
fun DiscountIcon(
    discount: Int,
    modifier: Modifier = Modifier,
    style: TextStyle = Typography.captionStrong,
    onToggle: (Boolean) -> Unit = ::ignoreToggle,
    onClick: () -> Unit = {},
) {
    // A discount of zero or below hides the badge.
    val isShown = discount > 0
    // Reports once whether the label is shown
    LaunchedEffect(key1 = Unit) {
        // The effect is keyed on Unit, so it runs only on first composition; if the discount later
        // crosses zero, onToggle is not called again.
        onToggle(isShown)
    }
    showIf(isShown) {
        // The click handler is added to the caller's modifier ahead of the width and background,
        // so the whole badge responds to taps.
        DiscountLabelContent(modifier.clickable(onClick = onClick), discount, style)
    }
}

/**
 * This no-op is the default, so callers need not supply onToggle.
 */
private fun ignoreToggle(shown: Boolean) {}

@Composable
private fun DiscountLabelContent(modifier: Modifier, discount: Int, style: TextStyle) {
    Box(
        modifier = modifier
            .width(spToDp(18))
            .background(colorPinkLight, RoundedCornerShape(6.dp))
    ) {
        // The discount is the format argument of the string resource.
        Text(
            text = stringResource(id = R.string.discount_label, discount),
            color = colorWhite,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = style,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 0.dp, horizontal = 6.dp)
        )
    }
}

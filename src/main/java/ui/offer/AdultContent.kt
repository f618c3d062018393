/*
 * Renders a centered, bold label in the disabled color for adult content, placed inside showIf
 * keyed on the isAdult flag, and passes taps on it to the caller's onAdultClick. The public
 * composable only gates the label; the private one holds all the styling and the test id.
 */
package ui.offer

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.TextStyles
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.compose.withTestId

@Composable
fun AdultContent(isAdult: Boolean, onAdultClick: () -> Unit) {
    // Only the flag decides the gating; the callback is passed through unchanged, so the caller
    // decides what a tap does.
    showIf(isAdult) {
        AdultContentLabel(onAdultClick)
    }
}

@Composable
private fun AdultContentLabel(onAdultClick: () -> Unit) {
    // noRippleClick makes the full-width text the tap target, and any lookup by the "adult_view"
    // test id must change along with that id.
    Text(
        text = stringResource(StringRes.adultContentLabel),
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClick(onClick = onAdultClick)
            .withTestId("adult_view"),
        color = ColorTokens.colorDisabled,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = TextStyles.getTextStyles(),
        textAlign = TextAlign.Center
    )
}

/*
 * Lays out a centered column of two texts and a button, spaced 8 dp apart, with all its text taken
 * from string resources. Apart from the modifier, its only input is the click callback, which goes
 * straight to the button.
 */
package emptystate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.resources2.StringRes
import button.ButtonWithIcon

/** Shown when a search query has no suggests: a title, a hint and one button. */
@Composable
fun SuggestsEmpty(modifier: Modifier = Modifier, onButtonClick: () -> Unit) {
    // fillMaxWidth is added after the caller's modifier, so the column always spans the width it
    // is given.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Centering the column only centers each Text's box, so TextAlign.Center is what centers a
        // title that wraps onto several lines.
        Text(stringResource(StringRes.emptyTitle), style = Typography.titleSmall, color = ColorTokens.colorDisabled, textAlign = TextAlign.Center)
        Text(stringResource(StringRes.emptySubtitle), style = Typography.labelLargeStrong, color = ColorTokens.colorSuccess, textAlign = TextAlign.Center)
        ButtonWithIcon(buttonText = stringResource(StringRes.emptyListButton), onClick = onButtonClick)
    }
}

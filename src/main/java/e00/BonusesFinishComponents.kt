/*
 * Draws the bonus registration finish screen: a column padded clear of the system bars, holding
 * the headline text and a button that reports OpenMailClick to the caller's action handler.
 */
package e00

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import ru.sylalio.lanmenix.R
import app.ui2.AppButton
import f00.BonusesFinishAction

/** The finish screen's content: the address the letter went to and the open-mail button. */
object BonusesFinishComponents {
    @Composable
    fun render(masthead: String, onAction: (BonusesFinishAction) -> Unit) {
        // The background comes before the bar padding, so the white fill reaches under the system
        // bars while the content stays clear of them.
        Column(Modifier.background(ColorTokens.colorWhite).systemBarsPadding().padding(16.dp)) {
            Text(text = masthead, color = ColorTokens.colorTextPrimary)
            AppButton(
                modifier = Modifier.padding(top = 16.dp),
                onClick = { onAction(BonusesFinishAction.OpenMailClick) },
            ) { Text(stringResource(R.string.bonus_account_verify_email)) }
        }
    }
}

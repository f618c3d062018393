/*
 * Draws the courier tips step: a title, then either a spinner while loading or two buttons. Yes
 * sends StepTipsYesPressed carrying the state's tipsLink, and No sends StepTipsNoPressed. During
 * loading neither button exists, so no answer can be sent until loading ends.
 */
package order_evaluate.first_page

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import button.AppTextButton
import evaluation.OrderEvaluateEvent
import evaluation.StepTipsState
import ru.sylalio.lanmenix.R

/** The tips page: offers the courier tips link (yes: the link goes back as the result; no: done). */
@Composable
internal fun TipsPageContent(state: StepTipsState, onEvent: (OrderEvaluateEvent) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        Text(text = stringResource(R.string.order_evaluate_tips_title), color = ColorTokens.colorDisabled, style = Typography.titleMedium)
        // The spinner takes the place of both buttons, not just one.
        if (state.isLoading) {
            CircularProgressIndicator(modifier = Modifier.padding(top = 24.dp))
        } else {
            // The button stays disabled while tipsLink is blank, so a tap always sends a non-blank
            // link. The link sent is the one from the state of the last composition.
            AppTextButton(
                text = stringResource(R.string.order_evaluate_tips_yes),
                modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
                enabled = state.tipsLink.isNotBlank(),
                onClick = { onEvent(OrderEvaluateEvent.StepTipsYesPressed(state.tipsLink)) },
            )
            // No is always enabled once loading ends, whatever the link holds.
            AppTextButton(
                text = stringResource(R.string.order_evaluate_tips_no),
                modifier = Modifier.padding(top = 8.dp).fillMaxWidth(),
                onClick = { onEvent(OrderEvaluateEvent.StepTipsNoPressed) },
            )
        }
    }
}

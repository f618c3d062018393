/*
 * Draws a column of checkable feedback reasons and, when asked, a comment field below them,
 * holding no state of its own. Selection and comment text live with the caller: each row reads its
 * checked mark from OrderEvaluateReason.selected and reports taps upward, and the field shows
 * whatever comment is passed in.
 */
package order.evaluate.reasons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.Typography
import app.designsystem.checkbox.LanmenixCheckbox
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.input.LanmenixTextField
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason as EvaluateReason
import evaluation.OrderEvaluateReason
import java.util.Locale

/**
 * A tap on any row forwards that row's FeedbackReason rather than the new checked value, so the
 * caller must flip that reason's selected flag itself and pass a new list before the checkbox
 * changes.
 */
@Composable
internal fun reasonsListWithComment(
    reasons: List<OrderEvaluateReason>,
    comment: String,
    showComment: Boolean,
    onCommentChanged: (String) -> Unit,
    onCheckedChange: (EvaluateReason) -> Unit,
) {
    Column {
        // Если список непустой - показываем его
        showIf(reasons.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            // The last index tells reasonItem to drop its divider; with a single reason, index 0
            // equals lastIndex, so no divider is drawn.
            reasons.forEachIndexed { index, reason ->
                reasonItem(reason, reasons.lastIndex == index) { onCheckedChange(reason.reason) }
            }
        }
        // Если нужно показать поле для написания сообщения - добавляем
        showIf(showComment) {
            // Each keystroke goes straight to onCommentChanged, so the text only changes once the
            // caller passes the new comment back.
            LanmenixTextField(
                value = comment,
                onValueChange = { onCommentChanged(it) },
                modifier = Modifier.padding(top = 6.dp).fillMaxWidth(),
                label = stringResource(StringRes.comment_hint),
                maxLines = 5,
            )
        }
    }
}

@Composable
private fun reasonItem(
    reason: OrderEvaluateReason,
    hideDivider: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Column {
        // A click anywhere on the row sends the negation of the current selected flag, while the
        // checkbox hands its own callback value through unchanged.
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .padding(vertical = 16.dp)
                .fillMaxWidth()
                .noRippleClick(onClick = { onCheckedChange(!reason.selected) }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the first character is capitalised with the default locale, e.g. "late
            // delivery" becomes "Late delivery"; weight(1f) gives the title all space left of the
            // checkbox.
            Text(
                text = reason.reason.title.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
                style = Typography.headlineMediumStrong,
                modifier = Modifier.weight(1f)
            )
            LanmenixCheckbox(
                checked = reason.selected,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.size(24.dp)
            )
        }

        // скрываем разделитель у последнего элемента
        showIf(!hideDivider) { HorizontalDivider() }
    }
}

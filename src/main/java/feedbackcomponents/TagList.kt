/*
 * Draws the feedback reasons as a column of toggle cells. Each reason gets its id from idOf, and
 * that same id is checked against selected for the highlight and sent to onClick.
 */
package feedbackcomponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui2.ButtonColors
import app.ui2.ButtonSize
import app.ui2.CellInfoBase
import feedbackmodel.idOf
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReason

/** The reasons to choose from, one toggle each (a chosen one filled): a tap hands the reason's id to [onClick]. */
@Composable
fun TagList(tags: List<FeedbackReason>, enabled: Boolean, selected: List<Int>, onClick: (Int) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The index is what idOf falls back on for a key that is not a number: keys "3" and "x" at
        // places 0 and 1 give ids 3 and 1.
        tags.forEachIndexed { index, tag ->
            val id = tags.idOf(index)
            // enabled applies to every cell at once, and the colours are still chosen while
            // disabled, so chosen reasons stay shown.
            CellInfoBase(
                text = tag.title,
                enabled = enabled,
                size = ButtonSize.M,
                colors = if (id in selected) ButtonColors.Primary() else ButtonColors.Secondary(),
                onClick = { onClick(id) },
            )
        }
    }
}

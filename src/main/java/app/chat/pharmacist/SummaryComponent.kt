/*
 * Draws a white rounded card of label/value rows from two lists, the upper rows and the totals,
 * stacked with 8dp gaps and with a divider between the two groups.
 */
package app.chat.pharmacist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** A cheque: its rows ([rows]), a separator, then its totals ([totals]); each row a label and its value with unit. */
@Composable
fun summaryComponent(rows: List<SummarySeparatorState>, totals: List<SummarySeparatorState>, modifier: Modifier = Modifier) {
    // With both lists empty, nothing is drawn, not even an empty card.
    if (rows.isEmpty() && totals.isEmpty()) return
    Column(
        modifier = modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(16.dp))
            .background(ColorTokens.colorWhite).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        rows.forEach { SummaryRow(it) }
        // The divider appears only between two non-empty groups, so a card with only totals has no
        // line on top.
        if (rows.isNotEmpty() && totals.isNotEmpty()) Divider()
        totals.forEach { SummaryRow(it) }
    }
}

@Composable
private fun SummaryRow(row: SummarySeparatorState) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = row.text)
        // Empty parts are dropped before joining. For example, an empty preposition with value
        // "120" and unit "g" gives "120 g", with no leading space.
        Text(text = listOf(row.preposition, row.value, row.unit).filter { it.isNotEmpty() }.joinToString(" "))
    }
}

/*
 * Draws two groups of summary rows, label left and amount right, separated by a divider.
 */
package cart.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow2.SummarySeparatorRepo

/** The cart's summary: the [rows] (items, fees, discounts), a line, then the [summary] rows (the total, bonuses). */
@Composable
fun CartSummaryComponent(
    rows: List<SummarySeparatorRepo>,
    summary: List<SummarySeparatorRepo>,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        rows.forEach { SummaryRow(it) }
        // The divider is drawn even when one or both lists are empty.
        HorizontalDivider(Modifier.padding(vertical = 8.dp))
        summary.forEach { SummaryRow(it) }
    }
}

@Composable
private fun SummaryRow(row: SummarySeparatorRepo) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(row.text, Modifier.weight(1f))
        // Joins preposition, value, a space and the unit, with the unit "ruble" shown as ₽. For
        // example, an empty preposition, value "150" and unit "ruble" give "150 ₽"; any other unit
        // string is shown as it is.
        Text(row.preposition + row.value + " " + if (row.unit == "ruble") "₽" else row.unit)
    }
}

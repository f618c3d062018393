/*
 * Renders the delivery-time picker from CartBasketView's uiState: a row of date chips, then one
 * IntervalItem per interval. Selection is not held here. Each click sends a CalendarEvent, and
 * chips and items change only when the view model emits a new Intervals state.
 */
package intervals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.calendar.model.CalendarState
import app.resources2.StringRes
import calendar.CalendarEvent
import cart.delivery.intervals.CartBasketView
import cart.delivery.intervals.IntervalItem

/**
 * The cart's delivery time: the days to choose from, then the chosen day's intervals
 * ([CalendarEvent.DateSelected], [CalendarEvent.IntervalSelected]); nothing while the intervals are hidden.
 */
@Composable
fun DeliveryIntervalComponent(modifier: Modifier = Modifier, viewModel: CartBasketView) {
    // Collection pauses while the lifecycle is below STARTED; on resume only the latest state is
    // drawn.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Any state other than CalendarState.Intervals returns before drawing, so the component takes
    // no space.
    val calendar = state as? CalendarState.Intervals ?: return
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(StringRes.deliveryIntervalsTitle))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Dates serve as the LazyRow's item keys, so each date in the list must be unique.
            items(calendar.dates, key = { it.date }) { date ->
                FilterChip(
                    selected = date.isSelected,
                    onClick = { viewModel.onEvent(CalendarEvent.DateSelected(date.date)) },
                    label = { Text(date.date + " " + date.weekDay) },
                )
            }
        }
        // Intervals are laid out eagerly in the Column rather than lazily, one item each.
        calendar.intervals.forEach { interval ->
            IntervalItem(
                modifier = Modifier.fillMaxWidth(),
                title = interval.value,
                value = interval.price,
                currency = interval.unit,
                selected = interval.isSelected,
                onClick = { viewModel.onEvent(CalendarEvent.IntervalSelected(interval.id)) },
            )
        }
    }
}

/*
 * Shows the delivery days of an address as a row of chips and the intervals of the state's current
 * day as a list under it. The composable holds no selection of its own. Taps are reported through
 * the callbacks, and the highlights come only from the state passed in. The loading state is
 * checked before the empty state, so it wins when both are set.
 */
package app.delivery.intervals

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.pharmacist.ColorTokens
import app.resources2.StringRes
import delivery.intervals.DeliveryIntervalsState
import delivery.model.Interval
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Short weekday, day of month without padding and short month name, in the device's default
 * locale.
 */
private val dayFormat = DateTimeFormatter.ofPattern("EE, d MMM")

/**
 * The delivery days of the address in a row and the intervals of the selected day below it. The
 * intervals are asked for once, when this is first shown.
 */
@Composable
fun deliveryIntervals(
    state: DeliveryIntervalsState,
    onDaySelected: (LocalDateTime) -> Unit,
    onExtraIntervalRequested: () -> Unit,
    onIntervalSelected: (Interval) -> Unit,
) {
    // Keyed on Unit, so this runs once each time the composable enters composition, including
    // while it is loading, and not on recompositions.
    LaunchedEffect(Unit) { onExtraIntervalRequested() }
    when {
        state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        state.isEmptyState -> Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
            Text(stringResource(StringRes.error_delivery_interval))
        }
        else -> Column(Modifier.fillMaxSize()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // A day is highlighted only by its isChecked flag. A tap reports day.date and
                // changes nothing until new state arrives.
                items(state.dayItems) { day ->
                    Chip(day.date.format(dayFormat), day.isChecked) { onDaySelected(day.date) }
                }
            }
            val intervals = state.intervalsUiState
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(intervals.intervals) { interval ->
                    Chip(interval.describe(), interval == intervals.preSelectedInterval, Modifier.fillMaxWidth()) {
                        onIntervalSelected(interval)
                    }
                }
            }
        }
    }
}

@Composable
private fun Chip(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // A selected chip uses the secondary colour with white text, and an unselected one uses the
    // medium shadow colour with black text.
    val background = if (selected) ColorTokens.getColorSecondary() else ColorTokens.getColorShadowMedium2()
    Text(
        text = text,
        color = if (selected) Color.White else Color.Black,
        modifier = modifier
            .background(background, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
    )
}

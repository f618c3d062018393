/*
 * Shows a date picker, plus a 24-hour time picker when showTime is set. OK emits the picked
 * LocalDateTime into the result buffer flow keyed by this class's name and requestKey, then pops
 * the bottom sheet. A missing initial date or time falls back to the current one.
 */
package ru.sylalio.lanmenix.secret.ui.notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import events.EventWrapper
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import navigation.compose.Screen
import routing.compose.localResultBuffer
import routing.getLocalBottomSheetState

/**
 * The secret menu's date (and, with [showTime], time) picker sheet: the chosen LocalDateTime goes to the
 * result buffer under this class's name and [requestKey] (the time is midnight without [showTime]).
 */
class LocalDateTimePickerBottomSheetScreen(
    private val requestKey: String,
    private val showTime: Boolean,
    private val initialDate: LocalDate? = null,
    private val initialTime: LocalTime? = null,
) : Screen {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val date = initialDate ?: LocalDate.now()
        val time = initialTime ?: LocalTime.now()
        // The picker works in epoch millis, so the date goes in as UTC midnight and is read back
        // in UTC on OK. Using the same zone both ways keeps the day from shifting.
        val dateState = rememberDatePickerState(date.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
        // true selects 24-hour mode. Both picker states are remembered, so the initial values
        // count only on first composition.
        val timeState = rememberTimePickerState(time.hour, time.minute, true)
        val resultBuffer = localResultBuffer
        val sheet = getLocalBottomSheetState()
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            DatePicker(dateState)
            if (showTime) TimePicker(timeState)
            // With no date selected, the initial date is used. Without showTime the time is
            // midnight, whatever timeState holds. The value is emitted before the pop.
            Button(onClick = {
                val picked = dateState.selectedDateMillis
                    ?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() } ?: date
                val pickedTime = if (showTime) LocalTime.of(timeState.hour, timeState.minute) else LocalTime.MIDNIGHT
                resultBuffer.getResultFlow<LocalDateTime>(LocalDateTimePickerBottomSheetScreen::class.java.name, requestKey)
                    .tryEmit(EventWrapper(LocalDateTime.of(picked, pickedTime)))
                sheet.pop()
            }) { Text("OK") }
        }
    }
}

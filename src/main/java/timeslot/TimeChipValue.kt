package timeslot

import java.time.LocalTime

/** An intake time shown as a chip. */
data class TimeChipValue(val time: LocalTime)

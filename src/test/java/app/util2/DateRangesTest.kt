/*
 * Checks the DateRanges week helpers around Wednesday 16 December 2026.
 */
package app.util2

import app.util2.DateRanges.chunked
import app.util2.DateRanges.weekBounds
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class DateRangesTest {
    private val wednesday = LocalDate.of(2026, 12, 16)

    @Test
    fun weeksAroundADateRunMondayToSundayAndSplitIntoWeeks() {
        // An offset of 1 gives the next Monday-to-Sunday week, the 21st to the 27th.
        assertEquals(LocalDate.of(2026, 12, 21) to LocalDate.of(2026, 12, 27), wednesday.weekBounds(1))
        // One week back and one week forward from the 16th cover 7 to 27 December, which chunked
        // splits into three Monday-to-Sunday ranges.
        val weeks = DateRanges.datesInWeeks(wednesday, weeksBack = 1, weeksForward = 1).chunked()
        assertEquals(
            listOf(
                LocalDate.of(2026, 12, 7) to LocalDate.of(2026, 12, 13),
                LocalDate.of(2026, 12, 14) to LocalDate.of(2026, 12, 20),
                LocalDate.of(2026, 12, 21) to LocalDate.of(2026, 12, 27),
            ),
            weeks.map { it.range },
        )
    }
}

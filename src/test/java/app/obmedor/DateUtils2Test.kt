/*
 * Covers DateUtils2's parsing fallbacks and the two server formats DateSerializer accepts. Bad
 * input yields an invalid marker or Date(0) instead of an exception.
 */
package app.obmedor

import java.time.LocalDateTime
import java.util.Date
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateUtils2Test {

    @Test
    fun parseDateTimeFallsBackToUnsetMarker() {
        // The +03:00 offset is dropped: the local time stays 10:30 and is not converted.
        assertEquals(LocalDateTime.of(2024, 3, 1, 10, 30, 0), DateUtils2.parseDateTime("2024-03-01T10:30:00+03:00"))
        for (bad in listOf(null, "", "01.03.2024")) {
            assertFalse(DateUtils2.isValid(DateUtils2.parseDateTime(bad)))
        }
        assertEquals(Date(0), DateUtils2.parseDate("not a date"))
    }

    @Test
    fun dateSerializerReadsBothServerFormats() {
        val json = Json
        val withSeconds = json.decodeFromString(DateSerializer, "\"2024-03-01T10:30:15\"")
        val withoutSeconds = json.decodeFromString(DateSerializer, "\"2024-03-01T10:30\"")
        // Same minute, 15 seconds apart, so the difference is 15,000 ms; the form without seconds
        // counts them as zero.
        assertEquals(15_000L, withSeconds.time - withoutSeconds.time)
        assertEquals(Date(0), json.decodeFromString(DateSerializer, "\"garbage\""))
        // Encoding keeps the seconds.
        assertTrue(json.encodeToString(DateSerializer, withSeconds).contains("10:30:15"))
    }
}

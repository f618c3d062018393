package app.obmedor

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Converts Unix Epoch milliseconds to a [LocalDate] in the specified zone.
 *
 * @sample
 * ```
 * // For a timestamp representing midnight in UTC (January 1, 2020):
 * // val date = 1577836800000L.toLocalDate(ZoneId.of("UTC")) // Result: 2020-01-01
 * ```
 *
 * @receiver Milliseconds since January 1, 1970 (UTC).
 * @param zoneId The target time zone for conversion (defaults to system default).
 * @return The calendar date in the target zone.
 */
fun Long.toLocalDate(zoneId: ZoneId = ZoneId.systemDefault()): LocalDate =
    Instant.ofEpochMilli(this).atZone(zoneId).toLocalDate()

/**
 * Converts [LocalDate] to Unix Epoch milliseconds (UTC).
 *
 * The date is treated as starting at the start of the day in the given zone.
 * The resulting milliseconds are always relative to January 1, 1970 (UTC).
 *
 *
 * @sample
 * ```
 * // (Europe/Berlin, UTC+1) 2024-01-01 midnight
 * // The result is 1704063600000
 * val epochMillis = LocalDate.of(2024, 1, 1).toEpochMillis(ZoneId.of("Europe/Berlin"))
 * ```
 *
 * @receiver The date to convert (taken at the start of the day).
 * @param zoneId The time zone for conversion (defaults to the system default).
 * @return Milliseconds since January 1, 1970 (UTC).
 */
fun LocalDate.toEpochMillis(
    zoneId: ZoneId = ZoneId.systemDefault()
): Long =
    atStartOfDay(zoneId).toInstant().toEpochMilli()

/*
 * Carries a LocalDate as a single long, the epoch millisecond of its midnight in UTC. serialize
 * writes that long through toEpochMillis, and deserialize reads it back in the same zone.
 */
package app.obmedor

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer2 : KSerializer<LocalDate> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): LocalDate {
        // Millis are read back in UTC, matching the zone used by toEpochMillis.
        val epochMillis = decoder.decodeLong()
        val instant = Instant.ofEpochMilli(epochMillis)
        val zoneId = ZoneId.of("UTC")
        // A long that falls in the middle of a day still maps to that UTC day, and the time part
        // is dropped.
        return instant.atZone(zoneId).toLocalDate()
    }

    fun toEpochMillis(value: LocalDate): Long {
        // The day after the epoch day gives 86400000.
        return value.atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli()
    }

    fun encodeEpochMillis(encoder: Encoder, value: LocalDate) {
        encoder.encodeLong(toEpochMillis(value))
    }

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encodeEpochMillis(encoder, value)
    }
}

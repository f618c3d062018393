/*
 * Carries a LocalDateTime as a long of epoch milliseconds and reads its wall time as if it were
 * UTC. No system zone is involved, so writing and then reading gives back the same value to the
 * millisecond.
 */
package app.obmedor

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer2 : KSerializer<LocalDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): LocalDateTime {
        // Reading uses UTC, matching the zone used when writing.
        val epochMillis = decoder.decodeLong()
        val instant = Instant.ofEpochMilli(epochMillis)
        val zoneId: ZoneId = ZoneOffset.UTC
        return instant.atZone(zoneId).toLocalDateTime()
    }

    fun toEpochMillis(value: LocalDateTime): Long {
        // Parts smaller than a millisecond are truncated: one and a half seconds after the epoch
        // midnight gives 1500, and times before the epoch give negative longs.
        return value.toInstant(ZoneOffset.UTC).toEpochMilli()
    }

    fun encodeEpochMillis(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeLong(toEpochMillis(value))
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encodeEpochMillis(encoder, value)
    }
}

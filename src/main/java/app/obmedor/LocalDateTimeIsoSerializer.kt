/*
 * Writes a LocalDateTime as text with the system default zone's offset appended, and reads text
 * back with LocalDateTime.parse.
 */
package app.obmedor

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeIsoSerializer : KSerializer<LocalDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDateTime {
        return LocalDateTime.parse(decoder.decodeString())
    }

    fun encodeFormatted(encoder: Encoder, value: LocalDateTime) {
        // The default zone supplies the offset for this wall time; if the time falls in a gap,
        // ZonedDateTime.of moves it forward by the length of the gap.
        val zonedDateTime = ZonedDateTime.of(value, ZoneId.systemDefault())
        // ZZZZZ prints "Z" for a zero offset and the "+02:00" form otherwise; fractional seconds
        // are dropped.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        val formattedString = formatter.format(zonedDateTime)
        encoder.encodeString(formattedString)
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encodeFormatted(encoder, value)
    }
}

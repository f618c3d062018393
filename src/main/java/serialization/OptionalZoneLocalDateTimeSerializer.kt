/*
 * Reads and writes a non-null LocalDateTime as a string. Decoding accepts an ISO date-time with an
 * offset, keeping its local fields, or one without an offset; any other input, including an empty
 * string, throws.
 */
package serialization

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OptionalZoneLocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OptionalZoneLocalDateTimeSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val value = decoder.decodeString()
        return try {
            // An offset here is dropped without any conversion of the local fields.
            return LocalDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } catch (e: DateTimeParseException) {
            // A DateTimeParseException from this call propagates to the decoder.
            return LocalDateTime.parse(value)
        }
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        // The written string has no offset, so reading it back goes through the fallback parse.
        encoder.encodeString(value.toString())
    }
}

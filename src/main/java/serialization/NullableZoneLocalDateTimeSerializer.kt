/*
 * Reads and writes a nullable LocalDateTime as a string, with an empty string standing for null in
 * both directions. Non-empty input is first parsed as an ISO date-time with an offset, then as a
 * plain ISO local date-time.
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

object NullableZoneLocalDateTimeSerializer : KSerializer<LocalDateTime?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("NullableZoneLocalDateTimeSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDateTime? {
        val value = decoder.decodeString()
        return if (value.isEmpty()) {
            null
        } else {
            try {
                // An offset is discarded rather than applied: the local fields are kept as
                // written. Input without an offset fails here and falls through to the next parse.
                return LocalDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            } catch (e: DateTimeParseException) {
                // If this parse also fails, DateTimeParseException reaches the caller.
                return LocalDateTime.parse(value)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime?) {
        // toString writes no offset, so decoding such output always takes the fallback parse.
        encoder.encodeString(value?.toString() ?: "")
    }
}

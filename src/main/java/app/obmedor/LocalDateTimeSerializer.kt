/*
 * Writes LocalDateTime as ISO text and reads it back with LocalDateTime.parse.
 */
package app.obmedor

import java.time.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor = PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    /**
     * A malformed string is not caught here: the DateTimeParseException leaves decoding. toString
     * drops zero seconds, as in 2024-01-01T10:15, and parse accepts that form.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime =
        LocalDateTime.parse(decoder.decodeString())

    private fun encodeLocalDateTime(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeString(value.toString()) // Сохраняем LocalDateTime как строку
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encodeLocalDateTime(encoder, value)
    }
}

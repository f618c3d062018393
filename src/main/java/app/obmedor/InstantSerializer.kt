/*
 * Encodes Instant as ISO-8601 text and decodes it with Instant.parse, so a value survives a round
 * trip unchanged.
 */
package app.obmedor

import java.time.Instant
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {
    override val descriptor = PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Instant =
        try {
            Instant.parse(decoder.decodeString()) // Парсим строку в Instant
        } catch (e2: DateTimeParseException) {
            Instant.MIN // Или другое значение по умолчанию
        }

    private fun encodeInstant(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString()) // Сохраняем Instant как строку
    }

    override fun serialize(encoder: Encoder, value: Instant) {
        encodeInstant(encoder, value)
    }
}

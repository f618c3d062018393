/*
 * Stores LocalDate as ISO text such as 2024-01-01 and reads it back with LocalDate.parse.
 */
package app.obmedor

import java.time.LocalDate
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor = PrimitiveSerialDescriptor("LocalDate", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDate =
        try {
            LocalDate.parse(decoder.decodeString()) // Парсим строку в LocalDate
        } catch (e2: DateTimeParseException) {
            LocalDate.MIN // Или другое значение по умолчанию
        }

    private fun encodeLocalDate(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(value.toString()) // Сохраняем LocalDate как строку
    }

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encodeLocalDate(encoder, value)
    }
}

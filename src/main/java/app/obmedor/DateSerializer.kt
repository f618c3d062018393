/*
 * Converts java.util.Date to and from a JSON string using formats from DateFormatProvider.
 * Decoding tries the with-seconds format first, then the without-seconds one, and turns any
 * remaining failure into the epoch Date(0). Encoding always writes the with-seconds form.
 */
package app.obmedor

import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor = PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        val dateStr = decoder.decodeString()
        return try {
            // If get() returns null, the safe call yields null rather than throwing, and the elvis
            // at the end maps that to Date(0), so decoding never returns null.
            DateFormatProvider.withSeconds().get()?.parse(dateStr)
        } catch (e: Exception) {
            println("Ошибка при разборе даты с секундами: ${e.message}")
            try {
                DateFormatProvider.withoutSeconds().get()?.parse(dateStr)
            } catch (e2: Exception) {
                println("Ошибка при разборе даты без секунд: ${e2.message}")
                Date(0)
            }
        } ?: Date(0)
    }

    private fun encodeDate(encoder: Encoder, value: Date) {
        // When the provider gives no format, value.toString() is written instead.
        encoder.encodeString(DateFormatProvider.withSeconds().get()?.format(value)?:value.toString())
    }

    override fun serialize(encoder: Encoder, value: Date) {
        encodeDate(encoder, value)
    }
}

/*
 * Builds a Json instance that skips unknown keys, accepts unquoted values, and replaces invalid
 * values with defaults where a field has one. It also registers the date and time serializers for
 * contextual use.
 */
package app.obmedor

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.Date
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

object JsonConfig {
    fun createJson() = Json{

        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        encodeDefaults = true
        allowStructuredMapKeys = true
        allowSpecialFloatingPointValues = true
        serializersModule = createSerializersModule()
    }

    fun createSerializersModule() = SerializersModule {
        contextual(Date::class, DateSerializer)
        contextual(Instant::class, InstantSerializer)
        contextual(LocalDate::class, LocalDateSerializer)
        contextual(LocalDateTime::class, LocalDateTimeSerializer)
    }
}

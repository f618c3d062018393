package app.converters

import androidx.room.TypeConverter
import app.db.delivery.AnalogMapDbModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AnalogMapListConverter {
    /**
     * @param value List<AnalogMapDbModel>
     */
    @TypeConverter
    fun encode(value: List<AnalogMapDbModel>): String =
        Json.encodeToString(value)

    /**
     * There is no empty-string check here, so any text that is not a JSON list throws.
     */
    @TypeConverter
    fun decode(value: String): List<AnalogMapDbModel>? =
        Json.decodeFromString(value)
}

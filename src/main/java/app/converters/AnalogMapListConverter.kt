/*
 * Lets Room keep a list of MapDbModel in one text column by encoding it to JSON and decoding it
 * back with the default Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import app.db.delivery.MapDbModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AnalogMapListConverter {
    /**
     * @param value List<MapDbModel>
     */
    @TypeConverter
    fun encode(value: List<MapDbModel>): String =
        Json.encodeToString(value)

    @TypeConverter
    fun decode(value: String): List<MapDbModel>? =
        Json.decodeFromString(value)
}

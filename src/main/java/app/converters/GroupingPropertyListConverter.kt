/*
 * Lets Room keep a list of GroupingPropertyDbModel in one text column as a JSON string, using the
 * default Json instance both ways.
 */
package app.converters

import androidx.room.TypeConverter
import app.db.delivery.GroupingPropertyDbModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class GroupingPropertyListConverter {
    /**
     * @param value List<GroupingPropertyDbModel>
     */
    @TypeConverter
    fun encode(value: List<GroupingPropertyDbModel>): String =
        Json.encodeToString(value)

    @TypeConverter
    fun decode(value: String): List<GroupingPropertyDbModel>? {
        // Only the exact empty string gives an empty list here; a whitespace-only value still goes
        // to the JSON parser.
        if (value.isEmpty()) return listOf()
        return Json.decodeFromString(value)
    }
}

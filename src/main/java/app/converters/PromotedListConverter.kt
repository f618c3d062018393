/*
 * Lets Room keep a list of PromotedDbModel in one text column as JSON, encoding and decoding it
 * with the default kotlinx Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import app.db.delivery.PromotedDbModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PromotedListConverter {
    /**
     * @param value List<PromotedDbModel>
     */
    @TypeConverter
    fun encode(value: List<PromotedDbModel>): String =
        Json.encodeToString(value)

    @TypeConverter
    fun decode(value: String): List<PromotedDbModel>? =
        Json.decodeFromString(value)
}

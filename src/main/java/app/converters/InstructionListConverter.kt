/*
 * Lets Room keep a list of InstructionDdModel in one text column as JSON, encoding and decoding it
 * with the default kotlinx Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import app.db.delivery.InstructionDdModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class InstructionListConverter {
    /**
     * @param value List<InstructionDdModel>
     */
    @TypeConverter
    fun encode(value: List<InstructionDdModel>): String =
        Json.encodeToString(value)

    @TypeConverter
    fun decode(value: String): List<InstructionDdModel>? =
        Json.decodeFromString(value)
}

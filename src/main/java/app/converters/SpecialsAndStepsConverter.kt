/*
 * Encodes lists of SpecialsDbModel and StepDbModel to JSON strings for Room columns, and decodes
 * the specials list back, all through the default Json instance.
 */
package app.converters

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.core.db.offer.models.SpecialsDbModel
import ru.sylalio.lanmenix.core.db.offer.models.StepDbModel

class SpecialsAndStepsConverter {
    @TypeConverter
    fun encodeSpecials(value: List<SpecialsDbModel>): String =
        Json.encodeToString(value)

    @TypeConverter
    fun encodeSteps(value: List<StepDbModel>): String =
        Json.encodeToString(value)

    @TypeConverter
    fun decodeSpecials(value: String): List<SpecialsDbModel>? {
        // A blank column value gives an empty list rather than reaching the parser.
        if (value.isBlank()) return listOf()
        return Json.decodeFromString(value)
    }
}

/*
 * Lets Room keep a list of BundleOfferDbModel in one text column as a JSON string, using the
 * default Json instance both ways.
 */
package app.converters

import androidx.room.TypeConverter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.core.db.offer.models.BundleOfferDbModel

class BundleOfferListConverter {

    @TypeConverter
    fun encode(value: List<BundleOfferDbModel>): String =
        Json.encodeToString(value)

    @TypeConverter
    fun decode(value: String): List<BundleOfferDbModel> {
        // A blank or whitespace-only column value gives an empty list and never reaches the
        // parser.
        if (value.isBlank()) return listOf()
        return Json.decodeFromString(value)
    }
}

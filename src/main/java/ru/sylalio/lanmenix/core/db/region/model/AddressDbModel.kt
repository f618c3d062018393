/*
 * Holds a saved delivery address (text parts, coordinates, region, delivery times and flags) and
 * decides whether it can be delivered to. isDeliverable requires both private checks to pass.
 */
package ru.sylalio.lanmenix.core.db.region.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class AddressDbModel(
    @PrimaryKey(autoGenerate = false)
    val id: Int = -1,
    val lastDeliveryDate: Date = Date(),
    val regionId: Int = -1,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val apartment: String = "",
    val floor: String = "",
    val entrance: String = "",
    val entranceCode: String = "",
    val comment: String = "",
    val addressCountry: String = "",
    val addressCity: String = "",
    val addressStreet: String = "",
    val addressHouse: String = "",
    val name: String = "",
    val fastDelivery: Boolean = false,
    val timestamp: Date = Date(),
) : DbModel {

    /**
     * The tag is declared in the body, not the constructor, so equals, hashCode, copy and toString
     * ignore it; it is stored in the "tag" column.
     */
    @ColumnInfo(name = "tag")
    var tag: String = ""

    private fun hasAddressText(): Boolean {
        // Any single non-blank part is enough. A missing street with a filled city still passes.
        return address.isNotBlank()
                || addressCountry.isNotBlank()
                || addressCity.isNotBlank()
                || addressStreet.isNotBlank()
                || addressHouse.isNotBlank()
    }

    private fun hasCoordinates(): Boolean {
        // Only the default point (0.0, 0.0) counts as missing. Latitude 0.0 with longitude 30.5
        // passes.
        return latitude != 0.0 || longitude != 0.0
    }

    fun isDeliverable(): Boolean {
        // Example: address "Main 1" with default coordinates gives false.
        return hasAddressText() && hasCoordinates()
    }
}

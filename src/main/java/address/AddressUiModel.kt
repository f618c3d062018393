/*
 * Holds one address as flat strings and coordinates, every field defaulting to empty or zero. It
 * can become a cart delivery record or a short detail line.
 */
package address

import app.cart2.CartCoordinatesRepo
import app.cart2.CartDeliveryRepo

data class AddressUiModel(
    val addressId: String = "",
    val region: String = "",
    val regionName: String = "",
    val isActive: Boolean = false,

    val address: String = "",
    val building: String = "",
    val apartment: String = "",
    val floor: String = "",
    val entrance: String = "",
    val entranceCode: String = "",
    val message: String = "",

    val comment: String = "",
    val isPrivate: Boolean = false,
    val label: String = "",

    val lat: Double = 0.0,
    val lon: Double = 0.0,
) {

    /**
     * Keeps only id, address text, region and coordinates; building, apartment, label and the
     * other fields are dropped.
     */
    fun toDomainModel(): CartDeliveryRepo {
        return CartDeliveryRepo(
            addressId,
            address,
            region,
            CartCoordinatesRepo(lat, lon)
        )
    }

    /**
     * Кратко: форматированное описание адреса для UI.
     *
     * Подробно:
     * - Собирает непустые параметры (квартира, подъезд, домофон, этаж) через запятую.
     */
    fun toDisplayString(): String {
        val parts = mutableListOf<String>()
        // Parts keep this fixed order, and blank values such as plain spaces are skipped. For
        // example, apartment " 12 " and floor "3" give "кв. 12, этаж 3"; if all four are blank,
        // the result is an empty string.
        if (apartment.isNotBlank()) parts += "кв. ${apartment.trim()}"
        if (entrance.isNotBlank()) parts += "подъезд ${entrance.trim()}"
        if (entranceCode.isNotBlank()) parts += "домофон ${entranceCode.trim()}"
        if (floor.isNotBlank()) parts += "этаж ${floor.trim()}"
        return parts.joinToString(", ")
    }
}

package ru.sylalio.lanmenix.core.data.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Defaults stand for absent data: -1 ids, empty strings, and a Date taken at construction time.
 */
@Serializable
data class SavedAddress(
    val id: Int = -1,
    @SerialName("last_delivery_date") @Contextual val lastDeliveryDate: Date = Date(),
    @SerialName("region_id") val regionId: Int = -1,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val apartment: String = "",
    val floor: String = "",
    val entrance: String = "",
    @SerialName("entrance_code") val entranceCode: String = "",
    val comment: String = "",
    @SerialName("address_country") val addressCountry: String = "",
    @SerialName("address_city") val addressCity: String = "",
    @SerialName("address_street") val addressStreet: String = "",
    @SerialName("address_house") val addressHouse: String = "",
    val name: String = "",
    @SerialName("fast_delivery") val fastDelivery: Boolean = false,
    @Contextual val timestamp: Date = Date(),
    val fullAddress: String = "",
    var inDeliveryZone: Boolean = true,
    var erMoDeliveryEnabled: Boolean = true,
    /** True for an address read back from the address table (AddressDbMapper). */
    val details: Boolean = false,
    // The new cart's address (address.AddressUiModel.toDeliveryModel): its id, region code and name, flags, courier message and label.
    val addressId: String = "",
    val region: String = "",
    val isPrivate: Boolean = false,
    val regionNameV4: String = "",
    val isActive: Boolean = false,
    val message: String = "",
    val label: String = "",
): RepoModel {

    fun buildAddressWithHouse(): String {
        // Each ", " depends only on whether the next part is non-empty. Country "RU", empty city,
        // street "Lenina" and house "5" give "RULenina, 5".
        return "$addressCountry${if (addressCity.isNotEmpty()) ", " else ""}" +
                "$addressCity${if (addressStreet.isNotEmpty()) ", " else ""}" +
                "$addressStreet${if (addressHouse.isNotEmpty()) ", " else ""}$addressHouse"
    }

    fun buildAddressWithoutCity(): String {
        // A blank street falls back to the city, so the result is never just ", house" while a
        // city is present.
        return "${addressStreet.ifBlank { addressCity }}${if (addressHouse.isNotEmpty()) ", " else ""}$addressHouse"
    }

    fun hasAddressFields(): Boolean {
        return address.isNotBlank() ||
                addressCountry.isNotBlank() ||
                addressCity.isNotBlank() ||
                addressStreet.isNotBlank() ||
                addressHouse.isNotBlank()
    }

    fun hasCoordinates(): Boolean {
        // 0.0/0.0 means "no coordinates", so a point at exactly (0, 0) counts as unset. Either
        // axis being non-zero is enough.
        return latitude != 0.0 || longitude != 0.0
    }

    fun isEqualByCoordinates(address: SavedAddress?): Boolean {
        // Uses exact Double equality with no tolerance, and a null argument gives false.
        return address != null && latitude == address.latitude
                && longitude == address.longitude
    }

    fun isValid(): Boolean {
        return hasAddressFields() && hasCoordinates()
    }

    /** The name the address screens call [isValid] by. */
    fun hasAddressAndCoordinates(): Boolean = isValid()

    /** The name the address screens call [buildAddressWithHouse] by. */
    fun formatFullAddress(): String = buildAddressWithHouse()

    /** The names the new cart's v4 request (valvabex.toValvabex) reads the address's id and region code by. */
    val addressIdV4: String get() = addressId
    val regionIdV4: String get() = region

    /** The v4 request's address text: [address], which the map rebuilds from the found fields before a save. */
    val labelV4: String get() = address
}

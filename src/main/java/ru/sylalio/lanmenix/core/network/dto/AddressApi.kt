package ru.sylalio.lanmenix.core.network.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Модель для работы с бекендом
 */
@Serializable
data class AddressApi(
    val id: Int = -1,
    @Contextual
    @SerialName("last_delivery_date")
    val lastDeliveryDate: Date = Date(),
    @SerialName("region_id")
    val regionId: Int = -1,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val apartment: String = "",
    val floor: String= "",
    val entrance: String = "",
    @SerialName("entrance_code")
    val entranceCode: String = "",
    val comment: String = "",
    @SerialName("address_country")
    val addressCountry: String = "",
    @SerialName("address_city")
    val addressCity: String = "",
    @SerialName("address_street")
    val addressStreet: String = "",
    @SerialName("address_house")
    val addressHouse: String = "",
    val name: String = "",
    @SerialName("fast_delivery")
    val fastDelivery: Boolean = false,
    @Contextual
    val timestamp: Date = Date(),
    val fullAddress: String = ""
) : NetworkModel

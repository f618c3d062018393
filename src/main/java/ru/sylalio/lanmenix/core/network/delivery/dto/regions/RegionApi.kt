/*
 * Describes one delivery region as received over the network, decoded by kotlinx.serialization
 * into a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.regions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class RegionApi(
    val id: Int = 0,
    val name: String = "",
    val region: String = "",
    @SerialName("active")
    val isActive: Boolean = false,
    @SerialName("chat_available")
    val isChatAvailable: Boolean = false,
    @SerialName("free_delivery_from")
    val freeDeliveryFrom: Double = -1.0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val phone: String = "",
    val license: String = "Сервис продажи и доставки осуществляет\\nООО «Пример»\\nЛицензия: № ЛО-77-02-010284 от 23 мая 2019 г.\\nОГРН: 1147746631988",
    val features: RegionFeaturesApi? = null,
    val code: String = "",
    @SerialName("service_fee")
    val serviceFee: Double = 0.0,
    @SerialName("is_virtual")
    val isVirtual: Boolean = false,
) : NetworkModel

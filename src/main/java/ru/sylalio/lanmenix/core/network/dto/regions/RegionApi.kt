/*
 * Holds one region record decoded from network JSON with kotlinx.serialization, where @SerialName
 * maps snake_case keys such as free_delivery_from onto Kotlin property names.
 */
package ru.sylalio.lanmenix.core.network.dto.regions

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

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
    val license: String = "Сервис продажи и доставки осуществляет\\nООО «Пример»\\nЛицензия: № ЛО-00-00-000000 от 23 мая 2019 г.\\nОГРН: 0000000000000",
    val isChosen: Boolean = false,
    @Contextual
    val timestamp: Date = Date(),
    val features: RegionFeaturesApi? = null,
    val code: String = "",
    @SerialName("service_fee")
    val serviceFee: Double = 0.0,
) : NetworkModel

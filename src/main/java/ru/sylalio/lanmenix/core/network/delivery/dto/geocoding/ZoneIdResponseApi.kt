package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Ответ API на запрос зоны доставки
 */
@Serializable
internal data class ZoneIdResponseApi(
    val zone: String,
    @SerialName("is_erecipe_delivery_allowed")
    val erDeliveryEnabled: Boolean = false
) : NetworkModel

package ru.sylalio.lanmenix.core.network.promo.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** The promo page (api/v3/specials_main): its promotions with the active and total counts. */
@Serializable
data class PromoMainApi(
    val data: List<PromoApi> = emptyList(),
    @SerialName("count_active")
    val countActive: Int = 0,
    val count: Int = 0,
) : NetworkModel

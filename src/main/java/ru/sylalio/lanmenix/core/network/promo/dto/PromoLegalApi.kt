package ru.sylalio.lanmenix.core.network.promo.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** The legal text of a promotion (api/v3/specials/{id}/legacy). */
@Serializable
data class PromoLegalApi(
    val info: String = "",
    @SerialName("composite_text")
    val compositeText: String = "",
    @SerialName("phone_part")
    val phonePart: String = "",
    val url: String = "",
) : NetworkModel

package ru.sylalio.lanmenix.core.network.promo.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** One promotion of the specials list (api/v3/specials); the optional texts may be absent. */
@Serializable
data class PromoApi(
    val id: Int = 0,
    val sort: Int = 0,
    @SerialName("is_active")
    val isActive: Boolean = false,
    val name: String = "",
    val description: String? = null,
    @SerialName("detail_description")
    val detailDescription: String? = null,
    @SerialName("short_title")
    val shortTitle: String? = null,
    @SerialName("banner_url")
    val bannerUrl: String? = null,
    @SerialName("detail_img_url")
    val detailImgUrl: String = "",
    @SerialName("start_date")
    val startDate: String = "",
    @SerialName("end_date")
    val endDate: String = "",
    @SerialName("offer_ids")
    val offerIds: List<Int>? = null,
    @SerialName("action_url")
    val actionUrl: String? = null,
    @SerialName("site_url")
    val siteUrl: String? = null,
    @SerialName("show_activity_period")
    val showActivityPeriod: Boolean = false,
) : NetworkModel

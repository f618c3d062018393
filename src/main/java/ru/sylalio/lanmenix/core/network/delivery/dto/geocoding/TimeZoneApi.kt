package ru.sylalio.lanmenix.core.network.delivery.dto.geocoding

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Daylight-saving state of the time zone at a point (api/v3/geocode/timezone). */
@Serializable
data class TimeZoneApi(
    @SerialName("is_dst_active") val isDstActive: Boolean = false,
    @SerialName("is_dst_changed") val isDstChanged: Boolean = false,
) : NetworkModel

/*
 * Describes a kotlinx.serialization payload implementing NetworkModel, with each field written
 * under the snake_case key named in its SerialName.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The "device.os" key is a single flat name containing a dot, not a nested object; platform
 * defaults to PLATFORM, and abTestNumber is written as segment.
 */
@Serializable
data class ReserveRemoteConfigParams(
    @SerialName("region_id")
    val regionId: Int,

    @SerialName("segment")
    val abTestNumber: Int,

    @SerialName("is_first_start")
    val isFirstStart: Boolean,

    @SerialName("device.os")
    val platform: String = PLATFORM,

    @SerialName("is_test_device")
    val isTestDevice: String,

    @SerialName("mobile_services")
    val mobileServices: String,

    @SerialName("default_market")
    val defaultMarket: String
) : NetworkModel

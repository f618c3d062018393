/*
 * Describes the reserve config request parameters, with SerialName mapping each property to its
 * wire key.
 */
package ru.sylalio.lanmenix.core.network.common.dto.rfc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Callers may omit platform because it defaults to PLATFORM; abTestNumber is sent under the
 * segment key.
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

/*
 * Serializable network model that wraps ReserveRemoteConfigParams under a single data field.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ReserveRemoteConfigDataParams(
    val data: ReserveRemoteConfigParams,
) : NetworkModel

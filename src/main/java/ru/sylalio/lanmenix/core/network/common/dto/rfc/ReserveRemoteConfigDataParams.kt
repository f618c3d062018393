/*
 * Wraps the request parameters under a single data key when serialized.
 */
package ru.sylalio.lanmenix.core.network.common.dto.rfc

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ReserveRemoteConfigDataParams(
    val data: ReserveRemoteConfigParams
) : NetworkModel

/*
 * Serializable step holding a count and an optional reduction; omitted keys decode as zero and a
 * default ReductionApi.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class StepApi(
    val count: Int = 0,
    val reduction: ReductionApi? = ReductionApi(),
) : NetworkModel

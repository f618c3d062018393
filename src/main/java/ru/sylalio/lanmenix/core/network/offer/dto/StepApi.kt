/*
 * One step of a special: a count paired with a nullable reduction that defaults to a new
 * ReductionApi.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class StepApi(
    val count: Int = 0,
    val reduction: ReductionApi? = ReductionApi()
) : NetworkModel

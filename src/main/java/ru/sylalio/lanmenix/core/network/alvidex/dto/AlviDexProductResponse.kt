package ru.sylalio.lanmenix.core.network.alvidex.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi

/** The purchase-plan list answer. */
@Serializable
data class AlviDexProductResponse(
    val data: List<AlviDexProductApi>? = null,
    val error: BaseErrorApi? = null,
) : NetworkModel

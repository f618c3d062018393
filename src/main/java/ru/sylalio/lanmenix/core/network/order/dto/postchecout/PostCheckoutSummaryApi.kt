/*
 * Holds a post-checkout summary as two lists of SummarySeparatorApi entries, named beforeSeparator
 * and afterSeparator.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import api.models.SummarySeparatorApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Either list decodes as empty when its key is absent.
 */
@Serializable
data class PostCheckoutSummaryApi(
    val beforeSeparator: List<SummarySeparatorApi> = emptyList(),
    val afterSeparator: List<SummarySeparatorApi> = emptyList(),
) : NetworkModel

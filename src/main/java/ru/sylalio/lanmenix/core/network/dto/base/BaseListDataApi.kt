/*
 * Serializable response that pairs a nullable list of network models with a nullable error of type
 * E.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.base.dto.base.ErrorApi
import ru.sylalio.lanmenix.core.network.base.dto.base.ListDataApi

/**
 * ListDataApi gets List<T> as its data type, not T.
 */
@Serializable
data class BaseListDataApi<T : NetworkModel, E : ErrorApi>(
    override val data: List<T>?,
    override val error: E?
) : ListDataApi<List<T>, E>

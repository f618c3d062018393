/*
 * Serializable response carrying a nullable item list alongside a nullable typed error.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The whole List<T> fills the data type parameter of ListDataApi.
 */
@Serializable
data class BaseListDataApi<T : NetworkModel, E : ErrorApi>(
    override val data: List<T>?,
    override val error: E?
): ListDataApi<List<T>, E>

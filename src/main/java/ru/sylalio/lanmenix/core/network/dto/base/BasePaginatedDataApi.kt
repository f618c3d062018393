/*
 * Serializable page of network items: the data list plus count, limit and offset, each falling
 * back to an empty list or zero when absent from the payload.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class BasePaginatedDataApi<T : NetworkModel>(
    override val data: List<T> = arrayListOf(),
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
) : NetworkListModel<T>

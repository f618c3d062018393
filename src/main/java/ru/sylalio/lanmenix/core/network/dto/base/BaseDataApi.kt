/*
 * Wraps a decoded list of network models as a list model.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * When the input has no data field, decoding falls back to an empty list.
 */
@Serializable
data class BaseDataApi<T : NetworkModel>(
    override val data: List<T> = ArrayList()
) : NetworkListModel<T>

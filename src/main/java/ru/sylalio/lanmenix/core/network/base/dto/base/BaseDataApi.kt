/*
 * Serializable DTO wrapping a plain list of typed DTO items.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A missing data key decodes as an empty list.
 */
@Serializable
data class BaseDataApi<T : NetworkModel>(override val data: List<T> = arrayListOf()) : NetworkListModel<T>

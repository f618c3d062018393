/*
 * Holds one page of a list response: its items, plus count, limit and offset.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * When fields are absent, decoding falls back to an empty list and zeros.
 */
@Serializable
open class BasePaginatedDataApi<T : NetworkModel>(
    override val data: List<T> = mutableListOf(),
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0
) : NetworkListModel<T>

/*
 * Serializable paging parameters; only offset can be reassigned after construction, starting at 0
 * with limit 20.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class PaginationParamsApi(
    var offset: Int = 0,
    val limit: Int = 20,
) : NetworkModel

/*
 * Carries paging values: offset is a var and can be changed after creation, while limit is fixed
 * and defaults to 20.
 */
package ru.sylalio.lanmenix.core.network.branonex.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class PaginationParamsApi(
        var offset: Int = 0,
        val limit: Int = 20
) : NetworkModel

/*
 * Response contract with one optional network item and an optional error, implemented by
 * BaseSingleDataApi.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface SingleDataApi<T : NetworkModel, E : ErrorApi> : NetworkModel {
    val data: T?
    val error: E?
}

/*
 * Response contract with a list of network items and an error, both declared non-null, unlike
 * SingleDataApi.
 */
package ru.sylalio.lanmenix.core.network.dto.base

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface ListDataApi<T : List<NetworkModel>, E : ErrorApi> : NetworkModel {
    val data: T
    val error: E
}

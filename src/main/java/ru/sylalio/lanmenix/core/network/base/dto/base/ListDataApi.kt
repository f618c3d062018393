/*
 * Contract for responses with a nullable list payload and a nullable error; T is the list type
 * itself.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface ListDataApi<T : List<NetworkModel>, E : ErrorApi> : NetworkModel {
    val data: T?
    val error: E?
}

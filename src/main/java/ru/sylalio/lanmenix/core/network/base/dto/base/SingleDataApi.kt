/*
 * Network model wrapping one nullable data payload and one nullable error.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

interface SingleDataApi<T : NetworkModel, E : ErrorApi> : NetworkModel {
    val data: T?
    val error: E?
}

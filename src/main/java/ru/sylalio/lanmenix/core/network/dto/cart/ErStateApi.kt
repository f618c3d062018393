/*
 * Serializable status payload with a title and subtitle; each field falls back to an empty string
 * when absent from the input.
 */
package ru.sylalio.lanmenix.core.network.dto.cart

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class ErStateApi(
    val status: String = "",
    val title: String = "",
    val subtitle: String = ""
) : NetworkModel

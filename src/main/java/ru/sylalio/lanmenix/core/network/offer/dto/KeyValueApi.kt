/*
 * Serializable string key-value pair, each field empty when absent from input.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class KeyValueApi(
    val key: String = "",
    val value: String = "",
) : NetworkModel

/*
 * Serializable from–to pair with an extra amount; each field defaults to zero when absent.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class OverweightApi(
    val from: Int = 0,
    val to: Long = 0,
    val extra: Double = 0.0
) : NetworkModel

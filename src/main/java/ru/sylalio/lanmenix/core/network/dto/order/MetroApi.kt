/*
 * Serializable network model holding a name and a color string, each decoding as empty text when
 * absent.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class MetroApi(
    val name: String = "",
    val color: String = ""
) : NetworkModel

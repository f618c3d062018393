/*
 * Serializable button data held as four strings, each defaulting to empty so payloads missing a
 * key still deserialize.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutButtonApi(
    val text: String = "",
    val color: String = "",
    val action: String = "",
    val position: String = ""
) : NetworkModel

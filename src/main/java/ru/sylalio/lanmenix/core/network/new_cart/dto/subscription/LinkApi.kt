/*
 * Describes a serializable link with id, text and action strings; absent keys decode to empty
 * strings instead of failing deserialization.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.subscription

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class LinkApi(
    val id: String = "",
    val text: String = "",
    val action: String = "",
) : NetworkModel

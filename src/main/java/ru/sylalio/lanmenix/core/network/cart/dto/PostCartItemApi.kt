/*
 * Serializable cart item payload; each field has a default, so absent JSON keys decode as zero or
 * false.
 */
package ru.sylalio.lanmenix.core.network.cart.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCartItemApi(
    val id: Int = 0,
    var amount: Int = 0,
    val delayed: Boolean = false,
    val isActive: Boolean = false,
) : NetworkModel

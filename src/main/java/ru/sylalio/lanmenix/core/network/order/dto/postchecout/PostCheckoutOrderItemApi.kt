/*
 * One item of a placed order: its product, count and unit price; missing fields decode to zero or
 * empty.
 */
package ru.sylalio.lanmenix.core.network.order.dto.postchecout

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PostCheckoutOrderItemApi(
    val id: String = "",
    val sku: String = "",
    val quantity: Int = 0,
    val price: Double = 0.0,
) : NetworkModel

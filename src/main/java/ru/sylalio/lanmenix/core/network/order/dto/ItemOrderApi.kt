/*
 * Serializable order-item record: decoding fails without id, while missing name, amount and price
 * become null.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.Serializable

@Serializable
data class ItemOrderApi(
    val id: Int,
    val name: String? = null,
    val amount: Int? = null,
    val price: Double? = null,
    val vendor: String = "",
    val picture: String = ""
)

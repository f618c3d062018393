/*
 * Serializable order line holding an id, name, amount and price.
 */
package ru.sylalio.lanmenix.core.network.dto.order

import kotlinx.serialization.Serializable

/**
 * If vendor or picture is missing from the input, it decodes to an empty string.
 */
@Serializable
data class ItemOrderApi(
    val id: Int,
    val name: String,
    val amount: Int,
    val price: Double,
    val vendor: String = "",
    val picture: String = ""
)

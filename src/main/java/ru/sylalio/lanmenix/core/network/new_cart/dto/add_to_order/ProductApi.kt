/*
 * Describes a product as a kotlinx.serialization data class whose every field has a default, so a
 * payload missing one still decodes, yielding an empty string, zero or false.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Without these defaults, decoding a payload that omits a field would throw MissingFieldException.
 */
@Serializable
data class ProductApi (
    val id: String = "",
    val ean: String = "",
    val name: String = "",
    val picture: String = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val discount: Int = 0,
    val vendor: String = "",
    val rate: Int = 0,
    val unitQuantity: Int = 0,
    val active: Boolean = false,
    val availableCount: Int = 0,
    val isFavorite: Boolean = false,
    val algorithm: String = ""
) : NetworkModel

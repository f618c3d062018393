/*
 * Serializable network response that pairs cart data with its state, read from the JSON keys
 * "cart" and "er_state".
 */
package ru.sylalio.lanmenix.core.network.cart.dto.er

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.CartResponseApi

/**
 * Both fields have defaults, so a missing key decodes to a default-constructed object instead of
 * failing.
 */
@Serializable
data class ErApi(
    @SerialName("cart")
    val cart: CartResponseApi = CartResponseApi(),
    @SerialName("er_state")
    val erState: ErStateApi = ErStateApi(),
) : NetworkModel

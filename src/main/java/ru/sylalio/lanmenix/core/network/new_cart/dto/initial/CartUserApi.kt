/*
 * The cart user's name, email and phone, each an empty string when the key is absent.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.initial

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartUserApi(
    val name: String = "",
    val email: String = "",
    val phone: String = "",
) : NetworkModel

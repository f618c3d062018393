/*
 * Sends cart items alone as a JSON body, without loyalty or delivery data.
 */
package ru.sylalio.lanmenix.core.network.dto.cart


import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

/**
 * Overriding data fulfils the NetworkListModel contract, while SerialName keeps the JSON key as
 * cart_items.
 */
@Serializable
data class CartRequestApi(
    @SerialName("cart_items")
    override val data: List<PostCartItemApi>
) : NetworkListModel<PostCartItemApi>

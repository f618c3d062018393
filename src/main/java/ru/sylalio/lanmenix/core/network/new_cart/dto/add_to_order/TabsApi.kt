/*
 * Holds a tab's id, name, icon and products as a serializable network model.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so JSON that lacks any of these keys still decodes.
 */
@Serializable
data class TabsApi(
    val id: String = "",
    val name: String = "",
    val icon: String = "",
    val products: List<ProductApi> = listOf(),
) : NetworkModel

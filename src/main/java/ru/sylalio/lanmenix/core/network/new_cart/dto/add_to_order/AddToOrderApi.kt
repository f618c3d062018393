/*
 * Serializable wrapper for a TabsApi list; omitted tabs decode as an empty list.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.add_to_order

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class AddToOrderApi(
    val tabs: List<TabsApi> = emptyList(),
) : NetworkModel

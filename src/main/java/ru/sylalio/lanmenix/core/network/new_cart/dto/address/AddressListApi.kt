/*
 * The new cart's saved addresses; a missing addresses key decodes to an empty list.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.address

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class AddressListApi(
    val addresses: List<AddressApi> = emptyList(),
) : NetworkModel

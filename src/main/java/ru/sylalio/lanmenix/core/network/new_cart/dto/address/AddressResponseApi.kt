/*
 * Network model for one address entry; both fields have defaults, so missing JSON keys decode to
 * an empty id and inactive.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.address

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class AddressResponseApi(
    val id: String = "",
    val active: Boolean = false
): NetworkModel

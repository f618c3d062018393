/*
 * The user of an order, with contact fields that decode to empty strings when absent.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserOrderApi(
    val id: String = "",
    val name: String = "",
    val phone: String = "",
    val email: String = "",
) : NetworkModel

/*
 * Carries one delivery method option from the network, with its title, subtitle, active flag,
 * tooltip and section texts and icon.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The JSON key "code" fills type, and every property has a default, so a payload without some of
 * these keys still decodes, using UNKNOWN, empty strings or false.
 */
@Serializable
data class MethodApi(
    @SerialName("code")
    val type: DeliveryMethodTypeApi = DeliveryMethodTypeApi.UNKNOWN,
    val title: String = "",
    val subtitle: String = "",
    val active: Boolean = false,
    val tooltip: String = "",
    val sectionTitle: String = "",
    val sectionSubtitle: String = "",
    val sectionIcon: String = ""
): NetworkModel

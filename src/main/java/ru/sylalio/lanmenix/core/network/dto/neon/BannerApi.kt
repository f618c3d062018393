/*
 * A serializable banner record implementing NetworkModel, whose JSON key with_no_orders maps to
 * withNoOrders.
 */
package ru.sylalio.lanmenix.core.network.dto.neon

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so absent JSON keys decode as empty strings or false.
 */
@Serializable
data class BannerApi(
    var name: String = "",
    var image: String = "",
    var route: String = "",
    @SerialName("with_no_orders")
    var withNoOrders: Boolean = false,
) : NetworkModel

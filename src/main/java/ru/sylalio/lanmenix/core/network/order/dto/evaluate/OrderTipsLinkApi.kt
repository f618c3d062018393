/*
 * Serializable wrapper holding one tips link string under key "link".
 */
package ru.sylalio.lanmenix.core.network.order.dto.evaluate

import kotlinx.serialization.Serializable

@Serializable
data class OrderTipsLinkApi(
    val link: String
)

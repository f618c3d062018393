/*
 * Serializable response holding a single tips link string.
 */
package ru.sylalio.lanmenix.core.network.dto.order.evaluate

import kotlinx.serialization.Serializable

@Serializable
data class OrderTipsLinkApi(
    val link: String
)

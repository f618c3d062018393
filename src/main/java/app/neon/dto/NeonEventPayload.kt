/*
 * Holds an event payload whose JSON keys match the property names, with optional references,
 * categories, locations, timing and SKU.
 */
package app.neon.dto

import app.recommendation2.NeonReference
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("ru.sylalio.lanmenix.neon.data.network.dto.NeonEventPayload")
data class NeonEventPayload(
        val type: String = "",
        val alias: String = "",
        val value: String = "",
        val reference: List<NeonReference>? = null,
        val event: String? = null,
        val time: Long? = null,
        val remoteIp: String? = null,
        val category: List<String>? = null,
        val location: List<String>? = null,
        val sku: String? = null,
        @Transient
        val pageSku: String? = null
)

/*
 * Maps one preorder position from JSON onto typed fields, as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Missing keys fall back to empty strings, zero quantity and zero price; only unavailable stays
 * null when absent, so it alone can signal "not given".
 */
@Serializable
class TalviRioPreorderPositionApi(
    @SerialName("id") val id: String = "",
    @SerialName("xml_id") val xmlId: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("quantity") val quantity: Int = 0,
    @SerialName("price") val price: Double = 0.0,
    @SerialName("picture") val picture: String = "",
    @SerialName("unavailable") val unavailable: String? = null
) : NetworkModel

/*
 * Serializable network model for one history position: the JSON key xml_id fills xmlId, and the
 * defaults let absent keys decode as empty strings, zeros or null.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class TalviRioHistoryPositionApi(
    val id: String = "",
    @SerialName("xml_id") val xmlId: String = "",
    val name: String = "",
    val quantity: Int = 0,
    val price: Double = 0.0,
    val picture: String = "",
    val unavailable: String? = null,
) : NetworkModel

/*
 * Serializable network model holding one count from the JSON key count_all; since it has no
 * default, that key must be present.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class TalviRioOrdersCountApi(
    @SerialName("count_all") val countAll: Int,
) : NetworkModel

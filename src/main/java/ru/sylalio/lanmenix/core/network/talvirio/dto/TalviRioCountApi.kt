/*
 * Network model carrying a total count read from the count_all key.
 */
package ru.sylalio.lanmenix.core.network.talvirio.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * countAll has no default, so a payload without count_all fails to decode.
 */
@Serializable
class TalviRioCountApi(
    @SerialName("count_all")
    val countAll: Int
) : NetworkModel

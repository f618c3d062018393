/*
 * Holds three optional strings decoded by kotlinx.serialization; each defaults to null, so any key
 * absent from the input leaves its property null.
 */
package ru.sylalio.lanmenix.core.network.sber.dto.garlavik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class GarlaVikConsentDocsApi(
    @SerialName("prog_cond") val progCond: String? = null,
    @SerialName("data_proc") val dataProc: String? = null,
    @SerialName("news_offers") val newsOffers: String? = null
) : NetworkModel

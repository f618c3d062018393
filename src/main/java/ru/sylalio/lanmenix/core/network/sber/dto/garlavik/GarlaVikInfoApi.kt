/*
 * Serializable response model that groups optional withdraw, earn and consent-doc sections with a
 * list of earn-info entries.
 */
package ru.sylalio.lanmenix.core.network.sber.dto.garlavik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * If a key is absent from the JSON, the defaults turn it into a null section or an empty list.
 */
@Serializable
data class GarlaVikInfoApi(
	val withdraw: GarlaVikWithdrawApi? = null,
	val earn: GarlaVikEarnApi? = null,
	@SerialName("earn_info")
	val earnInfo: List<GarlaVikEarnInfoApi> = emptyList(),
	@SerialName("consent_docs")
	val consentDocs: GarlaVikConsentDocsApi? = null,
) : NetworkModel

/*
 * Describes one payment option decoded from JSON with kotlinx.serialization, each property bound
 * to the same-named key.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.payments

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every property has a default, so a response missing any key still decodes: strings become empty,
 * flags false, lists empty, type falls back to OFFLINE and blockType to SHORT.
 */
@Serializable
data class PaymentItemApi(
    @SerialName("code") val code: String = "",
    @SerialName("bindingId") val bindingId: String = "",
    @SerialName("name") val name: String = "",
    @SerialName("available") val available: Boolean = false,
    @SerialName("message") val message: String = "",
    @SerialName("links") val links: List<PaymentLinkApi> = emptyList<PaymentLinkApi>(),
    @SerialName("icon") val icon: String = "",
    @SerialName("iconColor") val iconColor: String = "",
    @SerialName("tooltip") val tooltip: String = "",
    @SerialName("type") val type: PaymentTypeApi = PaymentTypeApi.OFFLINE,
    @SerialName("blockType") val blockType: PaymentBlockTypeApi = PaymentBlockTypeApi.SHORT,
    @SerialName("additional") val additional: String = "",
    @SerialName("bonuses") val bonuses: List<String> = emptyList<String>(),
    @SerialName("changeAllowed") val changeAllowed: Boolean = false,
) : NetworkModel

/*
 * Decodes one saved-card entry, mapping snake_case JSON keys to camelCase properties; binding_id,
 * pan, payment_system and bank_name are required, while payment_way may be absent and then stays
 * null.
 */
package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SavedCardApi(
    @SerialName("binding_id") val bindingId: String,
    val pan: String,
    @SerialName("payment_system") val paymentSystem: String,
    @SerialName("bank_name") val bankName: String,
    @SerialName("payment_way") val paymentWay: String? = null,
) : NetworkModel {

    companion object {

        const val PAYMENT_WAY_SBOL = "SBRF_SBOL"
    }
}

/*
 * Describes a saved payment card received over the network, mapping snake_case JSON keys onto
 * properties; every field is required except the payment way, which defaults to null.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto.savedcard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SavedCardApi(
    @SerialName("binding_id")
    val bindingId: String,
    val pan: String,
    @SerialName("payment_system")
    val paymentSystem: String,
    @SerialName("bank_name")
    val bankName: String,
    @SerialName("payment_way")
    val paymentWay: String? = null
) : NetworkModel {
    companion object {
        /**
         * Known paymentWay value for callers to compare against; nothing in this class checks it.
         */
        const val PAYMENT_WAY_SBOL = "SBRF_SBOL"
    }
}

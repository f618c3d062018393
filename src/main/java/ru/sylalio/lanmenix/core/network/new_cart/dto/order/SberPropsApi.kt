package ru.sylalio.lanmenix.core.network.new_cart.dto.order

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** What the pay SDK needs to pay an order: the bank invoice, the merchant and the SDK key. */
@Serializable
data class SberPropsApi(
    val bankInvoiceId: String = "",
    val merchantLogin: String = "",
    val taldavelSdkApiKey: String = "",
) : NetworkModel

package app.order.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** What the pay service needs to pay an order: the bank invoice, the merchant and the SDK key. */
data class SberProps(
    val bankInvoiceId: String,
    val merchantLogin: String,
    val taldavelSdkApiKey: String,
) : RepoModel

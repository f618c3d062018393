package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * A payment option of the order form, as PaymentResponseNetworkMapper builds it from the network.
 */
data class PaymentResponse(
    val id: Int,
    val code: PaymentType,
    val name: String,
    val isSbp: Boolean,
    val isAvailable: Boolean,
    val message: String,
    val googlePayConfig: GooglePayConfigRepo?
) : RepoModel

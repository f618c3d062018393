package app.order.repo

import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * taldaVel is nullable, so it can be absent on a proceeded order.
 */
data class ProceedOrderRepo(
    val orderId: Int,
    val paymentUrl: String,
    val paymentDeepLink: String,
    val bankInvoiceId: String,
    val status: ProceedOrderStatus,
    val taldaVel: TaldaVelAuthDataRepo?
): RepoModel

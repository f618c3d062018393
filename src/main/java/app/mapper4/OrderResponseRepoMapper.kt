/*
 * Turns a placed-order response into ProceedOrderRepo. It copies the id and payment links,
 * translates the status, and hands the pay SDK part to the injected mapper.
 */
package app.mapper4

import app.order.repo.ProceedOrderRepo
import app.order.repo.ProceedOrderStatus
import app.order.repo.TaldaVelAuthDataRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseStatusApi

/** The server's answer to a placed order: its id, where to pay, and the pay SDK data when there is any. */
class OrderResponseRepoMapper(
    private val taldaVelMapper: NetworkRepoMapper<TaldaVelAuthDataRepo, OrderResponseApi>,
) : NetworkRepoMapper<ProceedOrderRepo, OrderResponseApi> {
    /**
     * An apiKey of "" or of spaces only leaves taldaVel null.
     */
    override fun map(networkModel: OrderResponseApi) = ProceedOrderRepo(
        orderId = networkModel.id,
        paymentUrl = networkModel.paymentUrl,
        paymentDeepLink = networkModel.paymentDeeplink,
        bankInvoiceId = networkModel.bankInvoiceId,
        status = when (networkModel.status) {
            // The when has no else, so it compiles only while it covers every
            // OrderResponseStatusApi value; a new server status needs a branch here.
            OrderResponseStatusApi.NONE -> ProceedOrderStatus.NONE
            OrderResponseStatusApi.SBER_LOYALTY_FAIL -> ProceedOrderStatus.SBER_LOYALTY_FAIL
        },
        taldaVel = networkModel.takeIf { it.apiKey.isNotBlank() }?.let { taldaVelMapper.map(it) },
    )
}

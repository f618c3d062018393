/*
 * Copies the order id and payment URL from the server's payment-URL response into a
 * PaymentUrlForOrder unchanged; map delegates to mapPaymentUrl.
 */
package app.mapper4

import app.order.repo.PaymentUrlForOrder
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentUrlResponse

internal class PaymentUrlNetworkMapper: NetworkRepoMapper<PaymentUrlForOrder, PaymentUrlResponse> {

    fun mapPaymentUrl(networkModel: PaymentUrlResponse): PaymentUrlForOrder {
        return PaymentUrlForOrder(
            orderId = networkModel.orderId,
            paymentUrl = networkModel.paymentUrl,
        )
    }

    override fun map(model: PaymentUrlResponse): PaymentUrlForOrder {
        return mapPaymentUrl(model)
    }
}

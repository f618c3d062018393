/*
 * Maps the server's payment URL response back into the app model, copying the order id and payment
 * URL unchanged; unlike the other mappers here, it runs from network to repository.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentUrlForOrder
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentUrlResponse

class PaymentUrlMapper: NetworkRepoMapper<PaymentUrlForOrder, PaymentUrlResponse> {

    override fun map(networkModel: PaymentUrlResponse): PaymentUrlForOrder {
        return PaymentUrlForOrder(
            orderId = networkModel.orderId,
            paymentUrl = networkModel.paymentUrl
        )
    }
}

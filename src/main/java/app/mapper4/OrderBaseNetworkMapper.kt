/*
 * Converts a checkout order held in repository models into the OrderBaseApi DTO sent to the
 * server. mapDto delegates to toOrderBase, which builds the DTO field by field and hands each
 * nested part to a private helper. Delivery goes to the injected deliveryMapper and is skipped
 * when null. The five pickup fields are read straight from pickupOrder, so all of them are null
 * when there is no pickup order. mapPaymentRequest reuses mapPaymentType for its code enum, and
 * the class holds no state besides the injected mapper.
 */
package app.mapper4

import app.order.repo.OrderBaseSource
import app.order.repo.OrderBranoNexRepo as OrderBranoNex
import app.order.repo.OrderCartItemRepo
import app.order.repo.OrderLoyaltyProgramRepo
import app.order.repo.PaymentType
import app.order.repo.PaymentTabTitle
import app.order.repo.PaymentTypeRequestRepo as PaymentTypeRequest
import app.order.repo.RecipientModel
import ru.sylalio.lanmenix.core.data.model.order.UserOrderRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.dto.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentTypeApi
import ru.sylalio.lanmenix.core.network.order.dto.ItemOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.PaymentTypeRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.RecipientApi
import ru.sylalio.lanmenix.core.network.order.dto.GarlaVikWithdrawApi
import ru.sylalio.lanmenix.core.network.order.dto.UserOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.parent.OrderBaseApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentPlatformType

internal class OrderBaseNetworkMapper(
    private val deliveryMapper: DeliveryOrderRepoModel,
) : RepoNetworkMapper<OrderBaseSource, OrderBaseApi> {

    private fun mapBranoNex(branoNex: OrderBranoNex) = BranoNexApi(
        withdraw = branoNex.withdraw,
    )

    private fun mapLoyaltyPrograms(programs: List<OrderLoyaltyProgramRepo>) = programs.map {
        LoyaltyProgramApi(
            program = it.program,
            code = it.code,
        )
    }

    private fun mapItemOrders(orders: List<OrderCartItemRepo>) = orders.map {
        ItemOrderApi(
            amount = it.amount,
            id = it.id,
            vendor = it.vendor,
            name = it.name,
            picture = it.picture,
            price = it.price,
        )
    }

    private fun mapPaymentRequest(request: PaymentTypeRequest) = PaymentTypeRequestApi(
        id = request.id,
        code = mapPaymentType(request.code),
        name = request.name,
        hasSbol = request.hasSbol,
        platform = when (request.paymentTypeEnum) {
            // The Installment tab is sent as the GOOGLE_PAY platform value and OnlineCard as CARD.
            // Any other tab yields null, which orEmpty turns into an empty string, so platform is
            // never null.
            PaymentTabTitle.Installment -> PaymentPlatformType.GOOGLE_PAY.value
            PaymentTabTitle.OnlineCard -> PaymentPlatformType.CARD.value
            else -> null
        }.orEmpty(),
        token = request.googlePayment?.environment?.name.orEmpty(),
        saveCardInfo = if (request.code == PaymentType.CARD) {
            // saveCardInfo is sent only when the code is CARD; every other payment code sends null
            // whatever the request holds.
            request.saveCardInfo
        } else {
            null
        },
        bindingId = request.bindingId,
        useGarlaVik = request.useGarlaVik,
        garlaVikParams = request.spasiboWithdrawAmount?.toInt()?.let {
            GarlaVikWithdrawApi(
                (it * 100).toString()
            )
        },
        schema = request.schema,
        sPaySdk = request.sPaySdk,
    )

    /**
     * A null recipient maps to a null RecipientApi, so the order is sent without a recipient
     * block.
     */
    private fun mapRecipient(recipient: RecipientModel?): RecipientApi? = recipient?.let {
        RecipientApi(
            recipientName = it.name,
            recipientPhone = it.phone,
        )
    }

    private fun mapUserOrder(userOrder: UserOrderRepo) = UserOrderApi(
        name = userOrder.name,
        phone = userOrder.phone,
        email = userOrder.email,
        id = userOrder.id,
    )

    /**
     * This when has no else branch, so a new PaymentType constant will not compile until it is
     * mapped here. COURIER_CASH is the only constant sent under another name, CASH.
     * PaymentResponseNetworkMapper.mapPaymentType holds the reverse table, and the two must change
     * together.
     */
    private fun mapPaymentType(paymentType: PaymentType) = when(paymentType) {
        PaymentType.CARD -> PaymentTypeApi.CARD
        PaymentType.COURIER_CASH -> PaymentTypeApi.CASH
        PaymentType.PICKUP_PAYMENT -> PaymentTypeApi.PICKUP_PAYMENT
        PaymentType.CORPORATE_BILL -> PaymentTypeApi.CORPORATE_BILL
        PaymentType.BNPL -> PaymentTypeApi.BNPL
        PaymentType.SBP -> PaymentTypeApi.SBP
    }

    /**
     * The plain let calls only pass the value on to the helper. Only delivery and the pickup
     * fields use safe calls, because those parts may be absent.
     */
    fun toOrderBase(data: OrderBaseSource): OrderBaseApi {
        return OrderBaseApi(
            user = data.userOrder.let { mapUserOrder(it) },
            recipient = data.recipient.let { mapRecipient(it) },
            delivery = data.delivery?.let { deliveryMapper.mapDelivery(it) },
            pickupPointId = data.pickupOrder?.pickupPointId,
            pickupDate = data.pickupOrder?.pickupDate,
            clientPickupDate = data.pickupOrder?.clientPickupDate,
            pickupInterval = data.pickupOrder?.pickupInterval,
            inOneHour = data.pickupOrder?.isInOneHour,
            orderItems = data.itemOrders.let { mapItemOrders(it) },
            loyaltyPrograms = data.loyaltyPrograms.let { mapLoyaltyPrograms(it) },
            paymentType = data.paymentRequest.let { mapPaymentRequest(it) },
            branoNexApi = data.branoNex.let { mapBranoNex(it) },
        )
    }

    /**
     * This is the mapper interface entry point; it adds nothing to toOrderBase.
     */
    override fun mapDto(model: OrderBaseSource): OrderBaseApi {
        return toOrderBase(model)
    }
}

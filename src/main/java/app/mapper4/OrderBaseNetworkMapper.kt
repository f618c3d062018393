package app.mapper4

import app.order.repo.OrderBaseSource
import app.order.repo.OrderBranoNex
import app.order.repo.OrderCartItemRepo
import app.order.repo.OrderLoyaltyProgramRepo
import app.order.repo.PaymentType
import ru.sylalio.lanmenix.core.common.model.PaymentTypeEnum
import app.order.repo.PaymentTypeRequest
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

/**
 * Turns the order-base repo model into the request DTO sent to the network; delivery mapping is
 * handed to deliveryMapper.
 */
internal class OrderBaseNetworkMapper(
    private val deliveryMapper: DeliveryOrderRepoModel,
) : RepoNetworkMapper<RepoModel, NetworkModel> {

    private fun mapBranoNex(branoNex: OrderBranoNex) = BranoNexApi(
        branoNexId = branoNex.branoNexId,
    )

    private fun mapLoyaltyPrograms(programs: List<OrderLoyaltyProgramRepo>) = programs.map {
        LoyaltyProgramApi(
            programApi = it.program,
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
        paymentId = request.paymentId,
        code = mapPaymentType(request.code),
        name = request.name,
        isSbol = request.isSbol,
        isInstallment = request.paymentTypeEnum == PaymentTypeEnum.Installment,
        giftType = when (request.paymentTypeEnum) {
            // Installment payments send the Google Pay platform value as giftType, online card
            // sends the card value, and every other type sends an empty string, never null.
            PaymentTypeEnum.Installment -> PaymentPlatformType.GOOGLE_PAY.value
            PaymentTypeEnum.OnlineCard -> PaymentPlatformType.CARD.value
            else -> null
        }.orEmpty(),
        productType = request.googlePayment?.environment.orEmpty(),
        saveCardInfo = if (request.code == PaymentType.CARD) {
            request.saveCardInfo
        } else {
            null
        },
        cardId = request.bindingId,
        useGarlaVik = request.useGarlaVik,
        garlaVikWithdrawBonusFormat = request.spasiboWithdrawAmount?.toInt()?.let {
            GarlaVikWithdrawApi(
                (it * 100).toString()
            )
        },
        schema = request.schema,
        isSPaySdk = request.isSPaySdk,
    )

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
     * Exhaustive over PaymentType, so a new enum entry fails to compile here until it is mapped.
     * COURIER_CASH is the only name that changes, to CASH; PaymentResponseNetworkMapper maps it
     * back.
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
     * Only delivery and the pickup fields may be null. If pickupOrder is absent, all four pickup
     * fields are sent as null together.
     */
    fun toOrderBase(data: OrderBaseSource): OrderBaseApi {
        return OrderBaseApi(
            userOrder = data.userOrder.let { mapUserOrder(it) },
            recipient = data.recipient.let { mapRecipient(it) },
            delivery = data.delivery?.let { deliveryMapper.mapDelivery(it) },
            orderNumber = data.orderNumber,
            dateClose = data.pickupOrder?.pickupDate,
            clientPickupDate = data.pickupOrder?.clientPickupDate,
            pickupInterval = data.pickupOrder?.pickupInterval,
            isSoon = data.pickupOrder?.isInOneHour,
            itemOrders = data.itemOrders.let { mapItemOrders(it) },
            programs = data.loyaltyPrograms.let { mapLoyaltyPrograms(it) },
            paymentRequest = data.paymentRequest.let { mapPaymentRequest(it) },
            branoNex = data.branoNex.let { mapBranoNex(it) },
            comment = data.comment.orEmpty(),
            isRequired = data.isRequired
        )
    }

    /**
     * Throws ClassCastException if given anything but an OrderBaseSource.
     */
    override fun mapDto(model: RepoModel): NetworkModel {
        return toOrderBase(model as OrderBaseSource)
    }
}

/*
 * Converts a complete order into the OrderBaseApi body sent to the server. mapDto calls one
 * private helper per section (user, recipient, items, loyalty programs, payment and the withdraw
 * block) and hands delivery to the injected OrderDeliveryRepoMapper. Optional sections become
 * null, while user, payment type and branoNex are read unconditionally. Only the payment helper
 * holds real logic: it chooses the platform, the token and the card-saving flag from the payment
 * choice.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.order

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.order.OrderBranoNexRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderCartItemRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderLoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderRecipientRepo
import ru.sylalio.lanmenix.core.data.model.order.OrderRepo
import ru.sylalio.lanmenix.core.data.model.order.UserOrderRepo
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentType
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentTypeExtended
import ru.sylalio.lanmenix.core.data.model.order.payment.PaymentTypeRequestRepo
import ru.sylalio.lanmenix.core.network.dto.cart.LoyaltyProgramApi
import ru.sylalio.lanmenix.core.network.dto.order.ItemOrderApi
import ru.sylalio.lanmenix.core.network.dto.order.PaymentTypeRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.RecipientApi
import ru.sylalio.lanmenix.core.network.dto.order.GarlaVikWithdrawApi
import ru.sylalio.lanmenix.core.network.order.dto.UserOrderApi
import ru.sylalio.lanmenix.core.network.dto.order.parent.BranoNexApi
import ru.sylalio.lanmenix.core.network.dto.order.parent.OrderBaseApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentPlatformType
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentTypeApi

class OrderMapper(private val deliveryMapper: OrderDeliveryRepoMapper) : RepoNetworkMapper<OrderRepo, OrderBaseApi> {

    private fun mapUser(repo: UserOrderRepo): UserOrderApi = UserOrderApi(
        id = repo.id,
        name = repo.name,
        phone = repo.phone,
        email = repo.email
    )

    /**
     * A null recipient maps to null; otherwise only the name and phone are copied.
     */
    private fun mapRecipient(repo: OrderRecipientRepo?): RecipientApi? =
        repo?.let { RecipientApi(recipientName = repo.recipientName, recipientPhone = repo.recipientPhone) }

    /**
     * Items keep their order. Fields are passed positionally, so ItemOrderApi's constructor order
     * must stay id, name, amount, price, vendor, picture.
     */
    private fun mapOrderItems(items: List<OrderCartItemRepo>): List<ItemOrderApi> = items.map {
        ItemOrderApi(it.id, it.name, it.amount, it.price, it.vendor, it.picture)
    }

    private fun mapLoyaltyProgram(programs: List<OrderLoyaltyProgramRepo>): List<LoyaltyProgramApi> = programs.map {
        LoyaltyProgramApi(it.program, it.code)
    }

    /**
     * This when has no else branch, so a new PaymentType constant stops compilation until it is
     * mapped here; COURIER_CASH is the only name that changes, becoming CASH.
     */
    private fun toPaymentTypeApi(paymentType: PaymentType): PaymentTypeApi = when (paymentType) {
        PaymentType.CARD ->             PaymentTypeApi.CARD
        PaymentType.COURIER_CASH ->     PaymentTypeApi.CASH
        PaymentType.PICKUP_PAYMENT ->   PaymentTypeApi.PICKUP_PAYMENT
        PaymentType.CORPORATE_BILL->    PaymentTypeApi.CORPORATE_BILL
        PaymentType.BNPL ->             PaymentTypeApi.BNPL
    }

    /**
     * saveCardInfo is kept only when the code is CARD and is sent as null for every other code,
     * and a missing googlePayment sends an empty token. The withdraw amount is converted with
     * toInt, multiplied by SPASIBO_MULTIPLIER and sent as a string, so 15 becomes "1500"; no
     * amount means no garlaVikParams.
     */
    private fun mapPaymentType(payment: PaymentTypeRequestRepo): PaymentTypeRequestApi = payment.run {
        PaymentTypeRequestApi(
            id = id,
            code = toPaymentTypeApi(payment.code),
            name = name,
            hasSbol = hasSbol,
            platform = when {
                // Only GooglePay and CardOnlineViewSelected set a platform. Any other choice
                // yields null, which the chain below turns into an empty string.
                paymentTypeEnum == PaymentTypeExtended.GooglePay -> PaymentPlatformType.GOOGLE_PAY
                paymentTypeEnum == PaymentTypeExtended.CardOnlineViewSelected -> PaymentPlatformType.CARD
                else -> null
            }?.value ?: "",
            token = googlePayment?.token ?: "",
            saveCardInfo = if (payment.code == PaymentType.CARD)
                saveCardInfo
            else
                null,
            bindingId = bindingId,
            useGarlaVik = useGarlaVik,
            garlaVikParams = spasiboWithdrawAmount?.let { GarlaVikWithdrawApi(((it.toInt() * SPASIBO_MULTIPLIER).toString())) }
        )
    }

    private fun mapBranoNex(branoNex: OrderBranoNexRepo) = BranoNexApi(branoNex.withdraw)

    /**
     * delivery is null when the order has none, and pickupDate and pickupInterval are null when
     * pickupInfo is missing. A null logisticSchemeId is sent as an empty string.
     */
    override fun mapDto(data: OrderRepo) = OrderBaseApi(
        user = mapUser(data.user),
        recipient = mapRecipient(data.recipient),
        delivery = data.delivery?.let { deliveryMapper.mapDto(it) },
        pickupPointId = data.pickupPointId,
        pickupDate = data.pickupInfo?.pickupDate,
        pickupInterval = data.pickupInfo?.pickupInterval,
        orderItems = mapOrderItems(data.orderItems),
        loyaltyPrograms = mapLoyaltyProgram(data.loyaltyPrograms),
        paymentType = mapPaymentType(data.paymentType),
        branoNexApi = mapBranoNex(data.branoNex),
        logisticSchemeId = data.logisticSchemeId.orEmpty()
    )

    private companion object {
        @Deprecated("")
        const val SPASIBO_MULTIPLIER = 100
    }
}

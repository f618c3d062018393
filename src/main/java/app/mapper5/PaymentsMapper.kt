/*
 * Converts the payments response into a list of PaymentCardDto wrapped in DeliveryIntervals. map
 * casts its argument and delegates to toPayments, which runs the member extension toPaymentItem on
 * each item. toPaymentItem uses toPaymentLink for the links and the two enum converters for type
 * and block type. These extensions are members of the class, so they can only be called with a
 * PaymentsMapper in scope.
 */
package app.mapper5

import app.payment.model.DeliveryIntervals
import app.payment.model.PaymentBlockType
import app.payment.model.PaymentCardDto
import app.payment.model.PaymentLink
import app.payment.model.PaymentType
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentBlockTypeApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentItemApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentLinkApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentTypeApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.payments.PaymentsApi

class PaymentsMapper : NetworkRepoMapper<RepoModel, NetworkModel> {

    override fun map(model: NetworkModel): RepoModel {
        return toPayments(model as PaymentsApi)
    }

    fun toPayments(networkModel: PaymentsApi): DeliveryIntervals {
        val deliveries = networkModel.payments.map { mapped -> mapped.toPaymentItem() }

        return DeliveryIntervals(
            payments = deliveries
        )
    }

    /**
     * Each local reads the receiver's property of the same name, because the new local is not yet
     * in scope in its own initializer. Only links, type and blockType are converted; the rest pass
     * through unchanged.
     */
    fun PaymentItemApi.toPaymentItem(): PaymentCardDto {
        val code = code
        val bindingId = bindingId
        val name = name
        val available = available
        val message = message
        val links = links.map { link -> link.toPaymentLink() }
        val icon = icon
        val iconColor = iconColor
        val tooltip = tooltip
        val type = type.toPaymentType()
        val blockType = blockType.toBlockType()
        val additional = additional
        val bonuses = bonuses
        val changeAllowed = changeAllowed

        return PaymentCardDto(
            code = code,
            bindingId = bindingId,
            name = name,
            available = available,
            message = message,
            links = links,
            icon = icon,
            iconColor = iconColor,
            tooltip = tooltip,
            type = type,
            blockType = blockType,
            additional = additional,
            bonuses = bonuses,
            changeAllowed = changeAllowed
        )
    }

    fun PaymentLinkApi.toPaymentLink(): PaymentLink {
        return PaymentLink(
            id = id,
            text = text,
            action = action
        )
    }

    /**
     * The when has no else, so it must cover every PaymentBlockTypeApi value. Adding a value to
     * that type makes compilation fail here until a branch is added.
     */
    fun PaymentBlockTypeApi.toBlockType(): PaymentBlockType {
        return when (this) {
            PaymentBlockTypeApi.EMPTY -> PaymentBlockType.EMPTY
            PaymentBlockTypeApi.MAIN -> PaymentBlockType.MAIN
            PaymentBlockTypeApi.SHORT -> PaymentBlockType.SHORT
        }
    }

    /**
     * This when is exhaustive in the same way, so an added PaymentTypeApi value needs its own
     * branch.
     */
    fun PaymentTypeApi.toPaymentType(): PaymentType {
        return when (this) {
            PaymentTypeApi.OFFLINE -> PaymentType.OFFLINE
            PaymentTypeApi.ONLINE -> PaymentType.ONLINE
        }
    }

}

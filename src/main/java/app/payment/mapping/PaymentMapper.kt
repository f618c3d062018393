package app.payment.mapping

import colors.parseColorOrDefault
import dateformat.formatDateRu
import app.product.category.TabIcon
import app.promo2.InstallmentPaymentPeriodRepo
import designsystem.installment.PaymentCardInfo
import designsystem.installment.PaymentPointUiModel
import designsystem.installment.PaymentUiModel
import cart.payment.block.CartPaymentItem
import cart.payment.block.CartPaymentsState
import cart.payment.block.PaymentBindingsState
import cart.payment.block.ShortPaymentItemUiModel
import paymentdto.PaymentCardDto
import cart.payment.list.PaymentListItemUiModel
import cart.payment.list.PaymentsListUiModel
import ru.sylalio.lanmenix.cart_new.components.payment.list.PaymentListState

// Disabled periods are skipped; the first point of each schedule is marked as charged.
fun List<InstallmentPaymentPeriodRepo>.mapCardGroups(
    selectedId: String,
): List<PaymentUiModel> = mapNotNull { period ->
    if (!period.isEnabled) return@mapNotNull null

    // Periods are kept in input order; a selectedId matching no enabled period leaves every model
    // unselected.
    PaymentUiModel(
        id = period.id,
        points = period.schedule.mapIndexed { index, date ->
            PaymentPointUiModel(
                paymentNumber = index + 1,
                date = date.paymentDate.formatDateRu(),
                isCharged = index == 0,
            )
        },
        card = PaymentCardInfo(
            maskedNumber = period.maskedNumber,
            holderName = period.holderName,
            billingAmount = period.billingAmount,
            bankName = period.bankName,
        ),
        selected = period.id == selectedId,
    )
}

/**
 * Maps one payment group; each item keeps its input position, so an empty list yields an empty
 * group.
 */
private fun mapBindings(
    list: List<PaymentCardDto>,
    selectedCode: String,
    selectedBindingId: String,
): List<PaymentListItemUiModel> = list.map { item ->
    PaymentListItemUiModel(
        paymentType = item.paymentType,
        paymentBindingId = item.paymentBindingId,
        name = item.name,
        description = item.message,
        available = item.available,
        iconType = TabIcon.fromCode(item.icon),
        iconColor = parseColorOrDefault(item.color),
        linkLabel = item.links,
        tooltipText = item.tooltip,
        bonusesIconTypes = item.bonuses.map { TabIcon.fromCode(it) },
        selected = item.paymentType == selectedCode &&
                item.paymentBindingId == selectedBindingId,
    )
}

/**
 * Online and offline groups share one selection key, so a selected item is marked in whichever
 * group holds it.
 */
fun PaymentListState.Loaded.toPaymentState(): PaymentsListUiModel =
    PaymentsListUiModel(
        onlinePayments = mapBindings(
            list = onlinePayments,
            selectedCode = selectedPaymentCode,
            selectedBindingId = selectedPaymentBindingId,
        ),
        offlinePayments = mapBindings(
            list = offlinePayments,
            selectedCode = selectedPaymentCode,
            selectedBindingId = selectedPaymentBindingId,
        ),
        showCheckbox = isShowSaveCard,
        isSaveCardChecked = isSaveCardChecked,
    )

/**
 * The same showCheckbox flag is copied to every item rather than decided per item.
 */
fun List<PaymentCardDto>.mapPaymentListState(
    selectedCode: String,
    selectedBindingId: String,
    showCheckbox: Boolean,
) = CartPaymentsState(
    payments = map { item ->
        CartPaymentItem(
            paymentType = item.paymentType,
            paymentBindingId = item.paymentBindingId,
            name = item.name,
            description = item.message,
            showSaveCard = showCheckbox,
            linkText = item.links,
            available = item.available,
            balance = item.balance,
            selected = item.paymentType == selectedCode &&
                    item.paymentBindingId == selectedBindingId,
            iconType = TabIcon.fromCode(item.icon),
            iconColor = parseColorOrDefault(item.color),
        )
    }
)

/**
 * Selection needs both the payment type and the binding id to match: two bindings of one type
 * differ only by binding id, and an empty selectedBindingId selects only items whose binding id is
 * also empty.
 */
fun List<PaymentCardDto>.mapBindingsState(
    selectedCode: String,
    selectedBindingId: String,
) = PaymentBindingsState(
    bindings = map { item ->
        ShortPaymentItemUiModel(
            paymentType = item.paymentType,
            paymentBindingId = item.paymentBindingId,
            name = item.name,
            available = item.available,
            selected = item.paymentType == selectedCode &&
                    item.paymentBindingId == selectedBindingId,
            iconType = TabIcon.fromCode(item.icon),
            iconColor = parseColorOrDefault(item.color),
        )
    }
)

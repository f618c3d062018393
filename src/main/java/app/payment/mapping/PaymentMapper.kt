/*
 * Converts payment DTOs and installment periods into the UI models for the cart's payment block,
 * the bindings list, the full payment list and the installment schedule tabs. Each payment mapper
 * resolves the icon label through TabIcon.findByLabel and parses the icon colour with
 * parseColorOrDefault. It marks an item selected by comparing both its code and its binding id
 * with the current selection. PaymentMapper only wraps the toPaymentState extension, which runs
 * the same binding mapping over the online and offline lists.
 */
package app.payment.mapping

import colors.parseColorOrDefault
import dateformat.formatDateRu
import app.product.category.TabIcon
import app.promo2.InstallmentPaymentPeriodRepo
import designsystem.installment.PaymentTabTitle
import designsystem.installment.PaymentPointUiModel
import designsystem.installment.PaymentUiModel
import cart.payment.block.MainPaymentItemUiModel
import cart.payment.block.CartPaymentsState
import cart.payment.block.PaymentBindingsState
import cart.payment.block.ShortPaymentItemUiModel
import app.payment.model.PaymentCardDto
import app.promo2.InstallmentPaymentDateRepo
import cart.payment.list.PaymentListItemUiModel
import cart.payment.list.PaymentsListUiModel
import ru.sylalio.lanmenix.cart_new.components.payment.list.PaymentListState

// Disabled periods are skipped; the first point of each schedule is marked as charged.
fun List<InstallmentPaymentPeriodRepo>.mapCardGroups(
    selectedId: String,
): List<PaymentUiModel> = mapNotNull { period ->
    if (!period.showTabForSum) return@mapNotNull null

    // Entries that aren't InstallmentPaymentDateRepo are dropped before numbering, so point ids
    // stay consecutive from 1. For example, three dated entries yield ids 1, 2 and 3, with only id
    // 1 marked as already paid.
    PaymentUiModel(
        id = period.id,
        points = period.paymentsDates.filterIsInstance<InstallmentPaymentDateRepo>().mapIndexed { index, date ->
            PaymentPointUiModel(
                id = index + 1,
                date = date.date.formatDateRu(),
                alreadyPaid = index == 0,
            )
        },
        tabTitle = PaymentTabTitle(period.name),
        selected = period.id == selectedId,
    )
}

/**
 * An item is selected only when both code and bindingId match. With two cards of code card and
 * binding ids b1 and b2, selecting (card, b2) marks only the second, so one code can carry several
 * distinct bindings.
 */
private fun mapBindings(
    list: List<PaymentCardDto>,
    selectedCode: String,
    selectedBindingId: String,
): List<PaymentListItemUiModel> = list.map { item ->
    PaymentListItemUiModel(
        code = item.code,
        bindingId = item.bindingId,
        name = item.name,
        message = item.message,
        available = item.available,
        iconType = TabIcon.findByLabel(item.icon),
        iconColor = parseColorOrDefault(item.iconColor),
        links = item.links.map { it.action },
        tooltip = item.tooltip,
        bonusesIconType = item.bonuses.map { TabIcon.findByLabel(it) },
        select = item.code == selectedCode &&
                item.bindingId == selectedBindingId,
    )
}

/**
 * Both lists are checked against the same selected code and binding id, so a matching item is
 * marked whichever list it sits in.
 */
fun PaymentListState.Data.toPaymentState(): PaymentsListUiModel =
    PaymentsListUiModel(
        onlineItems = mapBindings(
            list = onlinePayments,
            selectedCode = selectedPaymentCode,
            selectedBindingId = selectedPaymentBindingId,
        ),
        offlineItems = mapBindings(
            list = offlinePayments,
            selectedCode = selectedPaymentCode,
            selectedBindingId = selectedPaymentBindingId,
        ),
        showSaveCard = showSaveCard,
        saveCardChecked = saveCardChecked,
    )

/**
 * Builds the main payment block. The showCheckbox flag is copied into every item's messageVisible,
 * so messages are shown or hidden for all items together.
 */
internal fun List<PaymentCardDto>.mapPaymentListState(
    selectedCode: String,
    selectedBindingId: String,
    showCheckbox: Boolean,
) = CartPaymentsState(
    payments = map { item ->
        MainPaymentItemUiModel(
            code = item.code,
            bindingId = item.bindingId,
            name = item.name,
            message = item.message,
            messageVisible = showCheckbox,
            links = item.links.map { it.action },
            available = item.available,
            additional = item.additional,
            select = item.code == selectedCode &&
                    item.bindingId == selectedBindingId,
            iconType = TabIcon.findByLabel(item.icon),
            iconColor = parseColorOrDefault(item.iconColor),
        )
    }
)

/**
 * A shorter variant that keeps name, availability, selection and icon but leaves out message,
 * links and additional data.
 */
internal fun List<PaymentCardDto>.mapBindingsState(
    selectedCode: String,
    selectedBindingId: String,
) = PaymentBindingsState(
    bindings = map { item ->
        ShortPaymentItemUiModel(
            code = item.code,
            bindingId = item.bindingId,
            name = item.name,
            available = item.available,
            select = item.code == selectedCode &&
                    item.bindingId == selectedBindingId,
            iconType = TabIcon.findByLabel(item.icon),
            iconColor = parseColorOrDefault(item.iconColor),
        )
    }
)

/** The payment list sheet's mapping, as its caller names it. */
object PaymentMapper {
    fun toPaymentState(state: PaymentListState.Data): PaymentsListUiModel = state.toPaymentState()
}

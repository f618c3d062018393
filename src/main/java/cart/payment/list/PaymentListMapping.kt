package cart.payment.list

import app.payment.model.PaymentCardDto
import app.product.category.TabIcon
import ru.sylalio.lanmenix.cart_new.components.payment.list.PaymentListState

/** The payment list sheet's rows: online, then on-receipt payments, the chosen one (code and card) marked. */
fun PaymentListState.Data.toPaymentState(): PaymentsListUiModel = PaymentsListUiModel(
    onlineItems = onlinePayments.map { it.toItem(selectedPaymentCode, selectedPaymentBindingId) },
    offlineItems = offlinePayments.map { it.toItem(selectedPaymentCode, selectedPaymentBindingId) },
    showSaveCard = showSaveCard,
    saveCardChecked = saveCardChecked,
)

private fun PaymentCardDto.toItem(selectedCode: String, selectedBindingId: String) = PaymentListItemUiModel(
    code = code,
    bindingId = bindingId,
    name = name,
    message = message,
    available = available,
    iconType = TabIcon.findByLabel(icon),
    tooltip = tooltip,
    links = links.map { it.action },
    bonusesIconType = bonuses.map { TabIcon.findByLabel(it) },
    select = code == selectedCode && bindingId == selectedBindingId,
)

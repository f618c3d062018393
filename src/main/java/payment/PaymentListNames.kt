package payment

import app.databinding.RadioListItemBinding
import app.databinding.RadioOptionBinding
import listevents.ListEvent

/** Which part of a payment row was touched. */
enum class CellRecord { ROOT_CLICKED, RADIO_BUTTON_CHECKED }

/** A saved card's radio row was chosen. */
class PaymentMethodSelectedEvent(val item: PaymentMethodItem) : ListEvent

/** The payment sheet's name for [PaymentMethodSelectedEvent]. */
typealias PaymentSelectEvent = PaymentMethodSelectedEvent


// The payment rows' names for the views of their bindings (the bindings name them by kind).
internal val RadioListItemBinding.paymentTitleTv get() = title
internal val RadioListItemBinding.paymentRadioBtn get() = radioButton
internal val RadioListItemBinding.paymentBonusesIv get() = badge
internal val RadioListItemBinding.paymentBonusesTv get() = price
internal val RadioListItemBinding.paymentBgIv get() = icon
internal val RadioListItemBinding.paymentSbpMiniIv get() = checkIcon
internal val RadioListItemBinding.viewPaymentTypeDivider get() = divider
internal val RadioOptionBinding.paymentBonusesIv get() = arrow
internal val RadioOptionBinding.viewPaymentTypeDivider get() = divider

/** The payment delegates' names for [app.list.ItemDelegate.findItem] and [app.list.ItemDelegate.emit]. */
internal fun app.list.ItemDelegate<*>.itemFor(binding: androidx.viewbinding.ViewBinding) = findItem(binding)
internal fun app.list.ItemDelegate<*>.dispatch(binding: androidx.viewbinding.ViewBinding, event: ListEvent) = emit(binding, event)

/** An unavailable payment's radio button in informing mode: shown, but it can't be checked. */
internal fun ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton.setInforming(isInforming: Boolean) {
    isEnabled = !isInforming
}

/** Why the payment can't be chosen, shown when the button is held. */
internal fun ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton.setInformationText(text: String) {
    tooltipText = text.ifBlank { null }
}

/** The payment row's names for [app.ui.LinkTextBuilder.appendText]'s text and click. */
internal fun app.ui.LinkTextBuilder.appendText(text: String, spanListener: () -> Unit) = appendText(spanText = text, body = spanListener)

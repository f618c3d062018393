package delivery.checkout

import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import ru.sylalio.lanmenix.core.data.model.PaymentBank

/**
 * One payment choice of the order form: its type and name, whether the server lets it be chosen now ([title] says
 * why not), the bonuses it earns or spends, the saved card's bank (its logo), Dolyame (the installment's brand) and
 * whether the SBP mark is shown beside it.
 */
data class PaymentInfo(
    val type: PaymentTypeEnum2,
    val name: String,
    val isAvailable: Boolean = true,
    val title: MessageText = PlainMessageText(""),
    val bonuses: BonusesState = BonusesState(),
    val bank: PaymentBank = PaymentBank.SBER,
    val isDolyame: Boolean = false,
    val hasSbpMini: Boolean = false,
) {
    /** The brief view's names for [name], [type] and [isAvailable]. */
    val description: String get() = name
    val paymentMethod: PaymentTypeEnum2 get() = type
    val isEnabled: Boolean get() = isAvailable
}

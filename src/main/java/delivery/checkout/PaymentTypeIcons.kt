package delivery.checkout

import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.resources2.DrawableIds

private typealias Checkout3DrawableIds = app.checkout.state.DrawableIds

/**
 * Only cash, card, BNPL and SBP change icon when checked; TaldaVel and installment keep one icon
 * either way. Any other type yields null, so callers must allow for no icon.
 */
fun PaymentTypeEnum2.getPaymentIcon(isRadioChecked: Boolean): Int? {
    return when {
        this == PaymentTypeEnum2.CashOnDelivery -> if (isRadioChecked) DrawableIds.icCashChecked else DrawableIds.icCash
        this == PaymentTypeEnum2.OnlineCard -> if (isRadioChecked) DrawableIds.icCardChecked else DrawableIds.icCard
        this == PaymentTypeEnum2.TaldaVel -> Checkout3DrawableIds.icTaldaVel
        this == PaymentTypeEnum2.Installment -> Checkout3DrawableIds.icInstallment
        this == PaymentTypeEnum2.Bnpl -> if (isRadioChecked) Checkout3DrawableIds.icBnplChecked else Checkout3DrawableIds.icBnpl
        this == PaymentTypeEnum2.Sbp -> if (isRadioChecked) Checkout3DrawableIds.icSbpChecked else Checkout3DrawableIds.icSbp
        else -> null
    }
}

package delivery.checkout

import app.order.repo.PaymentTabTitle as PaymentTypeEnum2

/** The payment brief's way to [getPaymentIcon]. */
object PaymentTypeIcons {
    fun getPaymentIcon(type: PaymentTypeEnum2, isRadioChecked: Boolean): Int? = type.getPaymentIcon(isRadioChecked)
}

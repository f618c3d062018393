package ru.sylalio.lanmenix.checkout

/** The checkout's opening state, as the legacy host hands it to its module: installment, Prime cashback, delivery type. */
data class CheckoutStateImpl(
    val isInstallmentAvailable: Boolean,
    val primeCashback: Long?,
    val deliveryType: Int?,
) {
    companion object {
        fun create(isInstallmentAvailable: Boolean, primeCashback: Long?) =
            CheckoutStateImpl(isInstallmentAvailable, primeCashback, null)

        fun createWithDeliveryType(isInstallmentAvailable: Boolean, primeCashback: Long?, deliveryType: Int) =
            CheckoutStateImpl(isInstallmentAvailable, primeCashback, deliveryType)
    }
}

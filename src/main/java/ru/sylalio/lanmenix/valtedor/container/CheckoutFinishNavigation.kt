package ru.sylalio.lanmenix.valtedor.container

import navigation.CheckoutFinishNavigator
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType

/**
 * The navigator's call in the form its Kotlin callers use, with the defaults its Java interface keeps only in
 * `showThankPage$default` (no order id: -1; pushed, not replacing).
 */
fun CheckoutFinishNavigator.openCheckoutFinish(
    orderId: Int = -1,
    paymentType: ThankPagePaymentType,
    replace: Boolean = false,
) = showThankPage(orderId, paymentType, replace)

/*
 * Feeds each emitted payment method list to a ButtonEnabledEmitter that wraps the error handler.
 */
package app.payment

import kotlinx.coroutines.flow.Flow
import payment.PaymentMethodItem

internal suspend inline fun Flow<List<PaymentMethodItem>>.collectFlow2(errorHandler: ErrorHandler) {
    collect(ButtonEnabledEmitter(errorHandler))
}

/*
 * Closed set of payment effects: OpenMap carries a nullable filter code, ShowError a Throwable,
 * the others nothing.
 */
package cart.payment.block

internal sealed interface PaymentEffect {

    data class ShowError(val error: Throwable) : PaymentEffect
    data object OpenInstallmentInfo : PaymentEffect
    data object OpenPaymentsList : PaymentEffect
    data class OpenMap(val filterCode: String?) : PaymentEffect
}

package payment.order

/**
 * Represents the state of the payment process.
 * - `Initial`: The initial state before the payment starts.
 * - `InProgress`: The payment process is ongoing, containing information about the order and callbacks for handling success, error, and cancellation.
 * - `Finished`: The payment process has either succeeded, failed, or been canceled.
 */
sealed interface PaymentState {
    data object Initial : PaymentState
    /**
     * InProgress is a class, not a data class, so two instances compare by identity. Initial and
     * Finished are singletons; Finished carries no outcome.
     */
    class InProgress(
        val orderData: OrderData,
        val callbacks: OrderCallbacks
    ) : PaymentState
    data object Finished : PaymentState
}

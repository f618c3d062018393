package paymentstatus

/** Where the order's payment stands, as the order form's payment-status collector reads it. */
sealed interface PaymentState {
    data object Idle : PaymentState
    data object Started : PaymentState
    data object Finished : PaymentState
}

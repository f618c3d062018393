package status

/** Where the checkout form stands: loading its data, idle (ready for input), or disabled. */
sealed interface CheckoutStatus {
    data object Loading : CheckoutStatus
    data object Idle : CheckoutStatus
    data object Disabled : CheckoutStatus
}

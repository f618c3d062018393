package commands

/** A command the order form's model sends its screen. */
sealed interface CheckoutCommand {
    data object PaymentStarted : CheckoutCommand
}

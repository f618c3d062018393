/*
 * Holds checkout options and exposes installment availability only through a read-only getter.
 */
package app.command

data class ShowCheckoutCommand(
    private val installmentAvailable: Boolean,
    val selectedDeliveryTypeTab: Int?,
) : Command2 {

    val isInstallmentAvailable: Boolean
        get() = installmentAvailable
}

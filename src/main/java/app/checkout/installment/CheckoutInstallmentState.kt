/*
 * Holds the installment data and month tabs shown at checkout, empty by default.
 */
package app.checkout.installment

import app.promo2.InstallmentRepo
import installment.InstallmentTab

data class CheckoutInstallmentState(
    val installmentInfo: InstallmentRepo = InstallmentRepo(),
    val tabsMonth: List<InstallmentTab> = emptyList()
)

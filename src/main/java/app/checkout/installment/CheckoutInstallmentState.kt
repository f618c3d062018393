package app.checkout.installment

import ru.sylalio.lanmenix.core.data.model.installment.InstallmentRepo
import installment.InstallmentTab

/**
 * The defaults are the state with no installment data, meaning no tabs at all.
 */
data class CheckoutInstallmentState(
    val installmentInfo: InstallmentRepo = InstallmentRepo(),
    val tabsMonth: List<InstallmentTab> = emptyList()
)

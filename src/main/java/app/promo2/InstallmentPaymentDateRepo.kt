package app.promo2

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** One payment date of an installment period. */
data class InstallmentPaymentDateRepo(
    val date: Date = Date(),
) : RepoModel

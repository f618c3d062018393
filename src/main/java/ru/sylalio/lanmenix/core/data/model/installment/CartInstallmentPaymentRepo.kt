/*
 * Holds one cart installment payment as a whole-number sum and a date that defaults to creation
 * time.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CartInstallmentPaymentRepo(
    val paymentSum: Int = 0,
    val paymentDate: Date = Date(),
    ) : RepoModel

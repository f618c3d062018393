/*
 * One installment payment: an integer price and a date kept as text.
 */
package ru.sylalio.lanmenix.core.data.model.installment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class InstallmentPaymentRepo(
    val price: Int = 0,
    val date: String = ""
) : RepoModel

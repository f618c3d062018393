/*
 * Describes one backend payment method: its type code, name, availability, message, optional
 * Google Pay configuration and SBP flag.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PaymentRepo(
    val id: Int,
    val code: PaymentType,
    val name: String,
    @get:JvmName("isAvailable")
    val isAvailable: Boolean,
    val message: String,
    val googlePay: GooglePayConfigRepo?,
    val isSbp: Boolean
): RepoModel

/*
 * Holds the Google Pay environment and merchant string for one payment method.
 */
package ru.sylalio.lanmenix.core.data.model.order.payment

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class GooglePayConfigRepo(
    val environment: GooglePayEnvironment,
    val merchant: String,
): RepoModel

/*
 * Carries order-cancellation data; every field defaults to an empty or zero value, so
 * CancelOrderRepo() needs no arguments.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class CancelOrderRepo(
    val orderId: String = "",
    val clientId: String = "",
    val withReason: Boolean = false,
    val mark: Int = 0,
    val reasons: List<String> = emptyList(),
    val comment: String = "",
) : RepoModel

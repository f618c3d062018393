/*
 * Wraps one required withdraw flag for an order.
 */
package ru.sylalio.lanmenix.core.data.model.order

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderBranoNexRepo(
    val withdraw: Boolean,
) : RepoModel

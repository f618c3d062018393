/*
 * Delivery details of an order in history. Every field defaults to null, so any of them may be
 * absent.
 */
package ru.sylalio.lanmenix.core.data.model.order.history

import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.data.model.order.OrderIntervalRepo

data class OrderHistoryDeliveryRepo(
    val interval: OrderIntervalRepo? = null,
    val address: String? = null,
    val isContactless: Boolean? = null,
) : RepoModel

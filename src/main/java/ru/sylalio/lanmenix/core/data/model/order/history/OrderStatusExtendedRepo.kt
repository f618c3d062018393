/*
 * Extended order status record whose fields all have non-null defaults: empty strings, position
 * -1, and an updated time of the epoch, Date(0).
 */
package ru.sylalio.lanmenix.core.data.model.order.history

import java.util.Date

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderStatusExtendedRepo(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val code: String = "",
    val position: Int = -1,
    val updated: Date = Date(0),
) : RepoModel

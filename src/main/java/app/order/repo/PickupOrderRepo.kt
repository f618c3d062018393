/*
 * Describes a pickup for an order: the pickup point, its date and time, and whether only cash is
 * accepted.
 */
package app.order.repo

import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PickupOrderRepo(
    val pickupPointId: Int,
    val pickupDate: LocalDateTime,
    val cashOnly: Boolean,
    val id: Int
) : RepoModel

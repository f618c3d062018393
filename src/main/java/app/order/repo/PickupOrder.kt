package app.order.repo

import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The pickup part of an order: the point, when the order can be collected, cash-only flag and its own id. */
data class PickupOrder(
    val pickupPointId: Int,
    val pickupDate: LocalDateTime,
    val isCashOnly: Boolean,
    val pickupOrderId: Int,
) : RepoModel

/*
 * Carries a pickup point, pickup date, cart items and order total as a RepoModel for a pickup
 * payments request.
 */
package delivery.model

import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.network.delivery.dto.IntervalCartItemApi

/**
 * Only id has a default, -1; every other field must be passed.
 */
data class PickupPaymentsRequestRepo(
    val pickupPointId: Int,
    val pickupDate: LocalDateTime,
    val cartItems: List<IntervalCartItemApi>,
    val totalOrderSum: Double,
    val id: Int = -1,
): RepoModel

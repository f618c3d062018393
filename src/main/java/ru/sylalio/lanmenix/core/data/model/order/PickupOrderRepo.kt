/*
 * Pairs a pickup point with a pickup date and time, with an id defaulting to -1 when none is
 * given.
 */
package ru.sylalio.lanmenix.core.data.model.order

import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class PickupOrderRepo(
    val pickupPointId: Int,
    val pickupDate: LocalDateTime,
    val id: Int = -1
) : RepoModel

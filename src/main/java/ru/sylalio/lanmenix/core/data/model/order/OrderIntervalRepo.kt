/*
 * A from–to time window with its price; both bounds are LocalDateTime values, which carry no time
 * zone.
 */
package ru.sylalio.lanmenix.core.data.model.order

import java.time.LocalDateTime
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class OrderIntervalRepo(
    val from: LocalDateTime,
    val to: LocalDateTime,
    val price: Double,
) : RepoModel

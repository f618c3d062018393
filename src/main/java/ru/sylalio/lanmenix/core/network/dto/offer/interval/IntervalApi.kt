/*
 * Holds a delivery interval's start and end, each decoded by a contextual Date serializer.
 */
package ru.sylalio.lanmenix.core.network.dto.offer.interval

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

/**
 * A missing key falls back to the current time when the object is built during decoding.
 */
@Serializable
data class IntervalApi(
    @Contextual
    val start: Date = Date(),
    @Contextual
    val end: Date = Date(),
) : NetworkModel

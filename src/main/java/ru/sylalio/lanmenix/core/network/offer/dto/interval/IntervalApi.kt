/*
 * Both bounds need a contextual Date serializer supplied by the Json configuration at runtime; an
 * absent field defaults to the time the object was created.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.interval

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class IntervalApi(
    @Contextual val start: Date = Date(),
    @Contextual val end: Date = Date(),
) : NetworkModel

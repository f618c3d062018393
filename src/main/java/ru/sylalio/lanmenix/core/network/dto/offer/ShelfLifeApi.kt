/*
 * Network model pairing an id with a date and a price; fields absent from the payload default to
 * zero, with the date at the epoch.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The contextual date needs a Date serializer registered with the Json instance that decodes it.
 */
@Serializable
data class ShelfLifeApi(
    val id: Int = 0,
    @Contextual val date: Date = Date(0),
    val price: Double = 0.0
) : NetworkModel

/*
 * Models a JSON-serializable dated price record; date is contextual, so decoding needs a Date
 * serializer registered.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Missing keys decode to id 0, the epoch date, and price 0.0.
 */
@Serializable
data class ShelfLifeApi(
    val id: Int = 0,
    @Contextual val date: Date = Date(0),
    val price: Double = 0.0
) : NetworkModel

/*
 * A catalog entry decoded from JSON with kotlinx.serialization, where the SerialName annotations
 * map snake_case keys onto the camelCase properties.
 */
package ru.sylalio.lanmenix.core.network.catalog.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Keys missing from the JSON take the defaults below, so an absent id decodes as -1. The
 * Contextual timestamp needs a Date serializer registered in the Json's serializers module.
 */
@Serializable
data class AidKitApi(
    val id: Int = -1,
    val name: String? = "",
    val price: Double = 0.00,
    @SerialName("old_price")
    val oldPrice: Double = 0.00,
    val discount: Int = 0,
    val picture: String? = "",
    @SerialName("parent_id")
    val parentId: Int = 0,
    @SerialName("offers_count")
    val offersCount: Int = 0,
    val sort: Int = 0,
    @Contextual
    val timestamp: Date = Date(),
   val offersCountCached: Int = 0,
): NetworkModel

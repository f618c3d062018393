/*
 * Holds a list of reviews decoded from the JSON key "reviews" and exposes it through the list
 * model's data property.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkListModel

/**
 * If the "reviews" key is missing, decoding yields an empty list.
 */
@Serializable
data class ReviewsApi(
    @SerialName("reviews")
    override val data: List<ReviewApi> = ArrayList()
) : NetworkListModel<ReviewApi>

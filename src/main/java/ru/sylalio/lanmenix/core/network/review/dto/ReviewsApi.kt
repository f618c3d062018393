package ru.sylalio.lanmenix.core.network.review.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkListModel

/**
 * Список отзывов, выдаваемый бэком
 *
 * @see ReviewApi
 * */
@Serializable
data class ReviewsApi(
    @SerialName("reviews")
    override val data: List<ReviewApi> = mutableListOf()
) : NetworkListModel<ReviewApi>

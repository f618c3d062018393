package ru.sylalio.lanmenix.core.network.review.dto

import kotlinx.serialization.Serializable

/**
 * Данные, отправляемые пользователем при жалобе на отзыв
 * */
@Serializable
data class ReviewAbuseApi(
    val text: String
)

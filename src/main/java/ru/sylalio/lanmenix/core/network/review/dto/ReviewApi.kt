package ru.sylalio.lanmenix.core.network.review.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

/**
 * Отзыв, выдаваемый бэком
 * */
@Serializable
class ReviewApi(
    /** Id отзыва */
    val id: Int = 0,
    /** Код товара */
    val ean: String = "",
    /** Пользователь, оставивший отзыв */
    val user: String = "",
    /** Оценка */
    val rate: Int = 0,
    /** Текст отзыва */
    val text: String = "",
    /** Количество лайков к отзыву */
    val likes: Int = 0,
    @SerialName("review_date") @Contextual val reviewDate: Date = Date(),
    @Contextual val timestamp: Date = Date(),
) : NetworkModel

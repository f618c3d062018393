/*
 * Models a review whose Date fields need a contextual serializer registered in the serializers
 * module used for decoding.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

/**
 * Every field has a default, so missing keys decode as zero, empty text or the current time.
 */
@Serializable
class ReviewApi(
    val id: Int = 0,
    val ean: String = "",
    val user: String = "",
    val rate: Int = 0,
    val text: String = "",
    val likes: Int = 0,

    @SerialName("review_date")
    @Contextual
    val reviewDate: Date = Date(),

    @Contextual
    val timestamp: Date = Date()
) : NetworkModel

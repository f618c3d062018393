/*
 * Serializable membership state in which each field has a default, so keys absent from the input
 * decode to inactive or empty values.
 */
package ru.sylalio.lanmenix.core.data.model.user

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Decoding expire needs a contextual Date serializer registered in the serializers module.
 */
@Serializable
data class SberPrime(
    val active: Boolean = false,
    @Contextual val expire: Date = Date(),
    val image: String = "",
    val imageShort: String = "",
    val privilege: String = "",
    val manageLink: String = "",
    val freeFrom: Double? = null,
    val freeDisabled: Boolean = false,
    val cashback: String = ""
) : RepoModel

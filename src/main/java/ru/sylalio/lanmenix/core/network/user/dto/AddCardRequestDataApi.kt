/*
 * Holds the phone number and the return and failure URLs sent to add a card.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The URL fields serialize under the keys return_url and fail_url.
 */
@Serializable
internal data class AddCardRequestDataApi(
    val phone: String,
    @SerialName("return_url")
    val returnUrl: String,
    @SerialName("fail_url")
    val failUrl: String,
) : NetworkModel

/*
 * Response to adding a card, holding the URL of the form to open.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Decoding needs a form_url key in the JSON.
 */
@Serializable
internal data class AddCardResponseDataApi(
    @SerialName("form_url")
    val formUrl: String,
) : NetworkModel

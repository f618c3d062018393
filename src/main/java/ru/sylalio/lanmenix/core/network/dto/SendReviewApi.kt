/*
 * Carries one review for serialization: sender email, user name, numeric rate and text.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The property names are used unchanged as JSON keys.
 */
@Serializable
data class SendReviewApi(
    val email: String,
    val user: String,
    val rate: Int,
    val text: String
) : NetworkModel

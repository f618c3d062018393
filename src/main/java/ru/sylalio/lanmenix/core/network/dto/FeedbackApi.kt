/*
 * Serializable feedback payload with sender email, name, theme and message, all required.
 */
package ru.sylalio.lanmenix.core.network.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FeedbackApi(

    val email: String,

    val message: String,

    val name: String,

    val theme: String,

    ) : NetworkModel

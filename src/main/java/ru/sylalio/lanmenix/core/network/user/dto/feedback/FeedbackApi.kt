/*
 * Feedback payload of four required strings (email, name, message and theme), none of which has a
 * default value.
 */
package ru.sylalio.lanmenix.core.network.user.dto.feedback

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FeedbackApi(
    val email: String,
    val message: String,
    val name: String,
    val theme: String,
) : NetworkModel

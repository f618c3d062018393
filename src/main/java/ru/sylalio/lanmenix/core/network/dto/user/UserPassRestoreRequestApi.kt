/*
 * Serializable request body carrying only the email for a password restore call.
 */
package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserPassRestoreRequestApi(
    val email: String
) : NetworkModel

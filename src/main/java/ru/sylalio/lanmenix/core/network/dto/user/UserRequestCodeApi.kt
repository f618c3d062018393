/*
 * Serializable request body asking for a code by phone; force_sms keeps its snake_case name as the
 * key.
 */
package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserRequestCodeApi(
    val phone: String,
    val force_sms: Boolean = false
) : NetworkModel

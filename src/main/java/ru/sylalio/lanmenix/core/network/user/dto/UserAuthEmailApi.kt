/*
 * Serializable email-and-password payload with optional, reassignable approvals.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Decoding requires email and password keys, as they have no defaults.
 */
@Serializable
data class UserAuthEmailApi(
    val email: String,
    val password: String,
    var approvals: UserAuthApprovalsApi? = null
) : NetworkModel

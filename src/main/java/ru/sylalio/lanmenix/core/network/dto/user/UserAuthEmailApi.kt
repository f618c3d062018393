/*
 * Email-and-password request body with optional approvals, serialized as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.user


import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Email and password lack defaults, so decoding requires both keys.
 */
@Serializable
data class UserAuthEmailApi(
    val email: String,
    val password: String,
    var approvals: UserAuthApprovalsApi? = null,
) : NetworkModel

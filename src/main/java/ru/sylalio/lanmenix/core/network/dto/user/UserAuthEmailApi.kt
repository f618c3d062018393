package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkModel

/**
 * Email and password must be supplied; approvals may be attached after construction.
 */
@Serializable
data class UserAuthEmailApi(
    val email: String,
    val password: String,
    var approvals: UserAuthApprovalsApi? = null,
) : NetworkModel

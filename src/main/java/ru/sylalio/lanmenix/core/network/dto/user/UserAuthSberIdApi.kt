package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkModel

/**
 * Approvals has no default and must be passed, even as null; provider defaults to "sberid".
 */
@Serializable
data class UserAuthSberIdApi(
    val code: String,
    var approvals: UserAuthApprovalsApi?,
    val provider: String = "sberid",
) : NetworkModel

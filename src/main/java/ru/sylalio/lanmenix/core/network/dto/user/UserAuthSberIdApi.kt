/*
 * Request body carrying a code, approvals and a provider name, serialized as a NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.user


import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only provider has a default; approvals, though nullable, must still be passed to the
 * constructor.
 */
@Serializable
data class UserAuthSberIdApi(
    val code: String,
    var approvals: UserAuthApprovalsApi?,
    val provider: String = "sberid",
) : NetworkModel

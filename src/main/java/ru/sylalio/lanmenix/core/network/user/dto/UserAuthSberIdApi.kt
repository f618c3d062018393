/*
 * Serializable network model pairing an auth code with optional, reassignable approvals; provider
 * defaults to "sberid".
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserAuthSberIdApi(val code: String, var approvals: UserAuthApprovalsApi?, val provider: String = "sberid") : NetworkModel

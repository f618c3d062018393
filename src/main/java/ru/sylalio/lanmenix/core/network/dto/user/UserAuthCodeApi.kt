/*
 * Phone-and-code request body with optional approvals, serialized by kotlinx.serialization as a
 * NetworkModel.
 */
package ru.sylalio.lanmenix.core.network.dto.user


import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so decoding tolerates absent keys.
 */
@Serializable
data class UserAuthCodeApi(
    val phone: String = "",
    val code: String = "",
    var approvals: UserAuthApprovalsApi? = null
) : NetworkModel

package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkModel

/**
 * Every field has a default, so an empty instance is valid; approvals stays settable.
 */
@Serializable
data class UserAuthCodeApi(
    val phone: String = "",
    val code: String = "",
    var approvals: UserAuthApprovalsApi? = null
) : NetworkModel

/*
 * Serializable payload pairing a phone and code with sticker, provider and optional approvals.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults let decoding omit any key; approvals can change after construction.
 */
@Serializable
data class UserAuthCodeApi(
    val phone: String = "",
    val code: String = "",
    val sticker: String = "",
    val provider: String = "",
    var approvals: UserAuthApprovalsApi? = null
) : NetworkModel

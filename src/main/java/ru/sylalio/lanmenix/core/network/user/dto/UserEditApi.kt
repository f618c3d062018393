package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Request body of a profile edit; code confirms a changed phone; isBonus joins the bonus program. */
@Serializable
data class UserEditApi(
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val birthday: String = "",
    val code: String = "",
    val isBonus: Boolean = false,
) : NetworkModel

/*
 * Request body with an optional user and optional auth approvals plus a required sync flag; only
 * sync has no default, so it must always be supplied.
 */
package ru.sylalio.lanmenix.core.network.user.dto.checksame

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi

@Serializable
data class SyncUserRequestApi(
    val user: SberUserApi? = null,
    val approvals: UserAuthApprovalsApi? = null,
    val sync: Boolean,
) : NetworkModel

/*
 * Network model that pairs an optional user and approvals with a required sync flag.
 */
package ru.sylalio.lanmenix.core.network.dto.user.checksame

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.sylalio.lanmenix.core.network.user.dto.UserAuthApprovalsApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only sync lacks a default, so decoding fails when its key is absent.
 */
@Serializable
data class SyncUserRequestApi(
    @SerialName("user")
    val user: SberUserApi? = null,
    @SerialName("approvals")
    val approvals: UserAuthApprovalsApi? = null,
    @SerialName("sync")
    val sync:Boolean,
) : NetworkModel

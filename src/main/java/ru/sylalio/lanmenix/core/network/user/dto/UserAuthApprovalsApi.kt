/*
 * Whether the user accepted the policy and marketing terms; both decode to false when absent.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserAuthApprovalsApi(
    val policyApproved: Boolean = false,
    val marketingApproved: Boolean = false,
) : NetworkModel

/*
 * Decodes a reply's result flag, which has no default, so that key is required.
 */
package ru.sylalio.lanmenix.core.network.user.dto.response

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserApprovalsResult(
    val result: Boolean
): NetworkModel

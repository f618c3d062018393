/*
 * Wraps one boolean decoded from JSON; because result has no default, a response without that key
 * fails to decode.
 */
package ru.sylalio.lanmenix.core.network.dto.user.response

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UserApprovalsResult(val result: Boolean) : NetworkModel

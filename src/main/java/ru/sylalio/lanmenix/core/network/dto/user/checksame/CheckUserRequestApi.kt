/*
 * Serializable request body pairing a received code with a provider, which falls back to a fixed
 * default.
 */
package ru.sylalio.lanmenix.core.network.dto.user.checksame

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CheckUserRequestApi(val code: String, val provider: String = "sberid") : NetworkModel

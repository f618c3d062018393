/*
 * Decodes a response whose only field, a required boolean status, has no default, so a body
 * without it fails to decode.
 */
package ru.sylalio.lanmenix.core.network.dto.user

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
class DeactivateCardsResponseApi(
    val status: Boolean,
) : NetworkModel

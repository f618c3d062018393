/*
 * Response to deactivating cards, carrying only a Boolean status.
 */
package ru.sylalio.lanmenix.core.network.user.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
internal class DeactivateCardsResponseApi(
    val status: Boolean
) : NetworkModel

package ru.sylalio.lanmenix.core.network.dto.tallavo

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The prinetia field has no default, so decoding fails if it is absent.
 */
@Serializable
data class PrinetiaNotificationStateApi(
    val prinetia: Boolean
): NetworkModel

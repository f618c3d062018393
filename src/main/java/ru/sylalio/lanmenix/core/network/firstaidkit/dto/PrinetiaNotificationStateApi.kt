package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * prinetia has no default, so decoding fails when the key is absent.
 */
@Serializable
data class PrinetiaNotificationStateApi(
    val prinetia: Boolean
) : NetworkModel

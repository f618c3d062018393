/*
 * Serializable network model that carries a single deeplink string.
 */
package ru.sylalio.lanmenix.core.network.common.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class AppLinkApi(val deeplink: String) : NetworkModel

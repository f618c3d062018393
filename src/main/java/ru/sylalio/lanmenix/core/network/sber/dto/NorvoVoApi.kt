package ru.sylalio.lanmenix.core.network.sber.dto

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Answer of the partner-loyalty checkout: whether bonuses can be spent, how many, and the texts
 * shown for it (read by app.mapper3.NorvoVoMapper).
 */
@Serializable
data class NorvoVoApi(
    val isAvailable: Boolean = false,
    val withdraw: Int = 0,
    val text: String = "",
    val tooltip: String = "",
) : NetworkModel

package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.Serializable

/**
 * JSON keys match property names; timeToShow stays null when absent.
 */
@Serializable
data class PopupMessage(
    val title: String = "",
    val message: String = "",
    val emoji: String = "",
    val timeToShow: Long? = null,
)

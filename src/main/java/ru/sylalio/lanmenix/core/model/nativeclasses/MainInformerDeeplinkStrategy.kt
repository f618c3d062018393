/*
 * Serializable record pairing a strategy id, which defaults to 2, with a main deeplink string.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If a JSON key is absent, decoding uses the default shown for that field.
 */
@Serializable
data class MainInformerDeeplinkStrategy(
    @SerialName("strategy_id")
    val strategyId: Int = 2,
    @SerialName("main_deeplink")
    val mainDeeplink: String = ""
)

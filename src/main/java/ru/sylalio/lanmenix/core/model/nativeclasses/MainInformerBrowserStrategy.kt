/*
 * Serializable record pairing a strategy id, which defaults to 4, with a main browser URL read
 * from snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MainInformerBrowserStrategy(
    @SerialName("strategy_id")
    val strategyId: Int = 4,
    @SerialName("main_browser_url")
    val mainBrowserUrl: String = ""
)

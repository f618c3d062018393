/*
 * Serializable settings read from the JSON keys strategy_id and main_webview_url; absent keys
 * decode as 3 and an empty URL.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MainInformerWebViewStrategy(
    @SerialName("strategy_id")
    val strategyId: Int = 3,

    @SerialName("main_webview_url")
    val mainWebViewUrl: String = "",
)

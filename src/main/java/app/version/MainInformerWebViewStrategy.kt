/*
 * Serializable web-view strategy holding one URL under the key main_webview_url; decoding input
 * without a field uses its default.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.MainInformerWebViewStrategy")
data class MainInformerWebViewStrategy(

    @SerialName("strategy_id")
    val strategyId: Int = 3,

    @SerialName("main_webview_url")
    val mainWebViewUrl: String = ""

    )

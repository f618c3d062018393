/*
 * Serializable browser strategy settings; fields missing from input decode to their defaults, id 4
 * and an empty URL.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.MainInformerBrowserStrategy")
data class MainInformerBrowserStrategy(
    @SerialName("strategy_id")
    val strategyId : Int = 4,
    @SerialName("main_browser_url")
    val mainBrowserUrl: String = ""
)

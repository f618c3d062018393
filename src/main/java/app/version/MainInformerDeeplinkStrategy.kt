/*
 * Serializable deeplink strategy settings; absent fields decode to id 2 and an empty deeplink
 * string.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.MainInformerDeeplinkStrategy")
data class MainInformerDeeplinkStrategy(
    @SerialName("strategy_id")
    val strategyId : Int = 2,
    @SerialName("main_deeplink")
    val mainDeeplink: String = ""
)

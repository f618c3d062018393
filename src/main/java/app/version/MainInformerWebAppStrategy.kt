/*
 * Serializable web-app strategy settings; keys are the snake_case @SerialName values, and fields
 * missing from input take their declared defaults on decoding.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.MainInformerWebAppStrategy")
data class MainInformerWebAppStrategy(

    @SerialName("strategy_id")
    val strategyId: Int = 4,

    @SerialName("main_webapp_url")
    val mainWebAppUrl: String = "",

    @SerialName("main_webapp_link_type")
    val mainWebAppLinkType: String = "",

    )
